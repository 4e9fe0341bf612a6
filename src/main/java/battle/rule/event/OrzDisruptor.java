package battle.rule.event;

import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.util.IdolUtil;

import java.util.List;

import platform.model.entity.card.CardType;

/**
 * Whenever a friendly Human damages a unit,
 * deal 2 damage to the Idol opposing that Human.
 */
public class OrzDisruptor extends AnyUnitDamagedRule {

	@Override
	protected boolean isTrigger(DamageUnit e) {
		// The attacker is null-checked before its player and subtype are read. Only friendly
		// Humans trigger.
		return super.isTrigger(e)
			&& e.attackerUnit != null
			&& e.attackerUnit.player() == unit().player()
			&& e.attackerUnit.isSubType(CardType.SubType.Human);
	}

	@Override
	protected List<Effect> eval(DamageUnit trigger) {

		// Damage goes to the idol opposing the attacking Human, not the damaged unit.
		return IdolUtil.getOpposingIdolFor(trigger.attackerUnit).damage(2, unit().card);
	}
}
