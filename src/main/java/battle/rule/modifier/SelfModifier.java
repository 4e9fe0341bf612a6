/*
 * Base for modifiers that affect only their own unit. Because isSelfModifier returns true, they
 * also keep applying after that unit is removed.
 */
package battle.rule.modifier;

import battle.Unit;

public abstract class SelfModifier extends ModifierRule {
	
	public SelfModifier() {
		// empty constructor
	}
	
	public SelfModifier(Unit unit) {
		super(unit);
	}

	@Override
	public boolean appliesTo(Unit other) {
		return isSelf(other);
	}
	
	@Override
	public boolean isSelfModifier() {
		return true;
	}
}
