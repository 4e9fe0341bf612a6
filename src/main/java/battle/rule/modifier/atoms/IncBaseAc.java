/*
 * Adds a fixed, adjustable amount to AC values, and adds no description arguments of its own.
 */
package battle.rule.modifier.atoms;

import battle.Unit;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;

import java.util.EnumSet;

public class IncBaseAc extends SelfModifier {
	private int amount;

	public IncBaseAc(int amount) {
		// Both constructors store the value through setAmount, so a subclass override of setAmount
		// also runs during construction.
		setAmount(amount);
	}

	public IncBaseAc(Unit unit, int amount) {
		super(unit);
		setAmount(amount);
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int amount() {
		return amount;
	}

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyAc;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr,
			int val) {
		// For example, AC 4 with an amount of 3 gives 7.
		return val + amount;
	}
}
