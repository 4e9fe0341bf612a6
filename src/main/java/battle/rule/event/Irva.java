/*
 * Fires when another friendly Undead unit deals a positive amount of damage to a unit or an Idol.
 * It answers with an action animation on this unit's tile, then a ranged attack of 2 combat damage
 * from this unit.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.effect.UnitPlayAnimation;
import battle.rule.DamageType;
import battle.rule.spell.Electrify;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardType;

public class Irva extends DealDamageRule {

	private boolean isTrigger(int amount, Unit attacker) {
		// The null check must come before the attacker's player and subtypes are read. Because
		// this unit is excluded, damage it deals itself, such as its own ranged attack, never
		// retriggers it.
		return amount > 0
			&& attacker != null
			&& attacker != unit()
			&& attacker.player() == unit().player()
			&& attacker.isSubType(CardType.SubType.Undead);
	}

	@Override
	public boolean isTrigger(DamageUnit e) {
		return isTrigger(e.amount, e.attackerUnit);
	}

	@Override
	public boolean isTrigger(DamageIdol e) {
		return isTrigger(e.amount, e.attackerUnit);
	}

	@Override
	public List<Effect> eval(Effect trigger) {
		List<Effect> effects = Lists.newArrayList();

		// graphical effect
		effects.add(UnitPlayAnimation.Action(tile()));

		// ranged attack for 2 combat damage
		effects.addAll(Electrify.rangedAttack(unit(), 2, unit().card, DamageType.COMBAT));

		return effects;
	}
}
