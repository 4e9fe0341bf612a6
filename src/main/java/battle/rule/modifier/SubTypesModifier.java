/*
 * Base for modifiers that change a unit's sub-types, carried as a SubTypesValue instead of an int.
 * Subclasses implement the SubTypesValue modify. The int variant throws, because the base's
 * generic path works only for Integer values.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.modifier.values.SubTypesValue;

import java.util.EnumSet;

public abstract class SubTypesModifier extends ModifierRule<SubTypesValue> {
	
	public SubTypesModifier() {
		// empty constructor
	}
	
	public SubTypesModifier(Unit unit) {
		super(unit);
	}

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlySubTypes;
	}

	public final int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		// only the SubTypesValue variant is used
		throw new IllegalStateException("Not used for SubTypesModifiers");
	}
	
	@Override
	public abstract SubTypesValue modify(Unit other, ModifierType type, ModifierAttributes attr, SubTypesValue val);
	
}
