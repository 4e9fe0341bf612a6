/*
 * Replaces an AC value with a fixed, adjustable amount instead of adjusting it, and also
 * implements LateEvaluation.
 */
package battle.rule.modifier.atoms;

import battle.Unit;
import battle.rule.LateEvaluation;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.SelfModifier;

import java.util.EnumSet;

public class SetBaseAc extends SelfModifier implements LateEvaluation {
	private int amount;

	public SetBaseAc(int amount) {
		this.amount = amount;
	}

	public SetBaseAc(Unit unit, int amount) {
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
		return ModifierType.OnlyAc;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr,
			int val) {
		// The incoming value is ignored, so AC 7 with an amount of 2 gives 2, whatever came before
		// this modifier.
		return amount;
	}
}
