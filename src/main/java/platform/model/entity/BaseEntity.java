package platform.model.entity;

import java.io.Serializable;

import platform.util.ToStringBuilder;

/**
 * Gives entities id-based equality: two objects of exactly the same class are equal when their
 * non-null ids are equal, and hashCode follows the same id.
 */
public abstract class BaseEntity<ID> implements Serializable {

	abstract public ID id();

	@Override
	public boolean equals(Object other) {
		if ((other == null) || !getClass().equals(other.getClass())) {
			return false;
		}

		final ID id = id();
		// Before an id is assigned, equality and hashing fall back to object identity, so an
		// entity's hash code changes once its id is set.
		if (id != null) {
			return id.equals(((BaseEntity<ID>) other).id());
		} else {
			return super.equals(other);
		}
	}

	@Override
	public int hashCode() {
		return id() == null ? super.hashCode() : id().hashCode();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
