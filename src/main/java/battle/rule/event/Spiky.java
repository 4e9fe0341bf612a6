/*
 * Reflects damage onto melee attackers. When this unit takes a MELEE hit from an attacker that is
 * still in play, that attacker takes damageAmount() combat damage from this unit as a melee
 * counter.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

import platform.model.entity.card.DescBuilder;

/**
 * Deals damage back to melee attackers
 */
public class Spiky extends UnitDamagedRule {
	
	/** The damage amount to reflect. */
	private final int amount;

	public Spiky(int amount) {
		this.amount = amount;
	}

	public Spiky(Unit unit, int amount) {
		super(unit);
		this.amount = amount;
	}

	@Override
	protected boolean isTrigger(DamageUnit e) {
		// Only MELEE triggers, and the reflected hit uses MELEE_COUNTER, so two such units do not
		// bounce damage back and forth. The amount is not checked, so a zero-damage melee hit
		// still triggers.
		return unit().equals(e.targetUnit) && e.attackerUnit != null && !e.attackerUnit.isRemoved() 
				&& e.attackType == AttackType.MELEE;
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		DamageUnit du = (DamageUnit) trigger;
		return du.attackerUnit.damage(du.targetUnit, AttackType.MELEE_COUNTER, DamageType.COMBAT, damageAmount(), du.targetUnit.card);
	}
	
	@Override
	public void setDescArgs(DescBuilder descBuilder) {
		// The amount is set before the parent's description arguments.
		descBuilder.amount(amount);
		super.setDescArgs(descBuilder);
	}
	
	/**
	 * Hook for subclasses; the base returns the fixed amount given at construction.
	 */
	protected int damageAmount() {
		return amount;
	}

	@Override
	public boolean triggerAfterDeath() {
		return true;
	}
}
