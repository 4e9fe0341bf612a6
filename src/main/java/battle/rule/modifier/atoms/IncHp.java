/*
 * Adds a fixed, adjustable amount to HP values and puts that amount, with its sign, into the card
 * description.
 */
package battle.rule.modifier.atoms;

import battle.Unit;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;

import java.util.EnumSet;

import platform.model.entity.card.DescBuilder;

public class IncHp extends SelfModifier {
	/**
	 * Read on every modify call, so a change through setAmount affects the next evaluation.
	 */
	private int amount;

	public IncHp(int amount) {
		this.amount = amount;
	}

	public IncHp(Unit unit, int amount) {
		super(unit);
		this.amount = amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int amount() {
		return amount;
	}

	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyHp;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr,
			int val) {
		// For example, HP 6 with an amount of 1 gives 7.
		return val + amount;
	}

	@Override
	public void setDescArgs(DescBuilder descBuilder) {
		descBuilder.signedAmount(amount);
		// The signed amount is set before the superclass adds its own description arguments.
		super.setDescArgs(descBuilder);
	}
}
