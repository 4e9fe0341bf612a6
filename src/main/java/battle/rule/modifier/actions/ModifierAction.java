/*
 * Abstract base for modifier rules used as actions, where calling types() or appliesTo() throws an
 * IllegalStateException.
 */
package battle.rule.modifier.actions;

import battle.Unit;
import battle.rule.modifier.ModifierRule;
import battle.rule.modifier.ModifierType;

import java.util.EnumSet;

public abstract class ModifierAction extends ModifierRule {
	@Override
	public EnumSet<ModifierType> types() {
		// Subclasses must override this or keep callers from using it, since any call fails.
		throw new platform.util.IllegalStateException("Unused!");
	}

	@Override
	public boolean appliesTo(Unit other) {
		throw new platform.util.IllegalStateException("Unused!");
	}
}
