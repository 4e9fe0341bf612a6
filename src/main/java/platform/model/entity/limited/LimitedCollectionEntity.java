/*
 * Stores the cards of a limited collection, one row per card, under the composite key of limited
 * id and card id. The finders work on a LimitedEntity's id: they count the rows, list the card
 * ids, or delete every row at once.
 */
package platform.model.entity.limited;

import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "limited_collection")
@IdClass(LimitedCardId.class)
@NamedQueries({
	@NamedQuery(name = "LimitedCollectionEntity.find",
	    query="SELECT lce FROM LimitedCollectionEntity lce WHERE lce.limitedId=?"),
  @NamedQuery(name = "LimitedCollectionEntity.count",
      query="SELECT COUNT(lce) as c FROM LimitedCollectionEntity lce WHERE lce.limitedId=?"),
	@NamedQuery(name = "LimitedCollectionEntity.deleteFor", 
	    query="DELETE FROM LimitedCollectionEntity lce WHERE lce.limitedId=?")
})

/**
 * A list of cards belonging to a limited collection, one row per card, keyed by the
 * LimitedEntity id and the card id.
 */
public class LimitedCollectionEntity extends BaseEntity<Long> {
	private static Dao<LimitedCollectionEntity, Long> dao =
			new Dao<LimitedCollectionEntity, Long>() {};

	@Id
	@Column(name = "limited_id")
	public Long limitedId;

	@Id
	@Column(name = "card_id")
	public Long cardId;
  
  // COUNT always yields exactly one row, so getSingleResult returns 0 for a collection with no
  // cards rather than failing.
  public static long count(LimitedEntity le) {
    return Dao.entityManager().createNamedQuery("LimitedCollectionEntity.count", Long.class)
        .setParameter(1, le.id()).getSingleResult();
  }

	// Converts the rows into plain card ids and keeps the query's order, which the query does not
	// specify.
	public static List<Long> find(LimitedEntity le) {
		List<LimitedCollectionEntity> result =
		    dao.findByNamedQuery("LimitedCollectionEntity.find", le.id());
		// If the Dao returns null, the caller gets null back rather than an empty list.
		if (result == null) return null;

		List<Long> cardIds = Lists.newArrayList();
		for (LimitedCollectionEntity lce : result) cardIds.add(lce.cardId);
		return cardIds;
	}

	public static void deleteFor(LimitedEntity le) {
		dao.executeNamedQuery("LimitedCollectionEntity.deleteFor", le.id());
	}

	public LimitedCollectionEntity() {}

	public LimitedCollectionEntity(LimitedEntity le, Long cardId) {
		this.limitedId = le.id();
		this.cardId = cardId;
	}

	// Reports only the limited id. Every row of one collection therefore returns the same value,
	// even though each row's key also includes the card id.
	@Override public Long id() {
		return limitedId;
	}

	public LimitedCollectionEntity save() {
		return dao.save(this);
	}
}
