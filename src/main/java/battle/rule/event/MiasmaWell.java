/*
 * On countdown, picks one opposing creature and, if one exists, emits an action animation on this
 * tile and a hit animation on the target's tile. It then adds a new poison enchantment to the
 * target, credited to this unit's card.
 */
package battle.rule.event;

import battle.GameUtil;
import battle.Player;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.UnitPlayAnimation;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.PoisonEnchantment;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * When counted down, poisons a random opposing Creature.
 */
public class MiasmaWell extends UnitCountedDownRule {
	@Override
	public List<Effect> eval(Effect effect) {

		Player opponent = GameUtil.opponentFor(unit().player());
		// A null result, which happens when there is no opposing creature, is handled below by
		// returning an empty list.
		Unit unit = opponent.unitFilter().creatures().choice();

		List<Effect> effects = Lists.newArrayList();
		if (unit != null) {
			effects.add(UnitPlayAnimation.Action(tile()));
			effects.add(UnitPlayAnimation.Hit(unit.tile()));
			effects.addAll(EnchantmentRule.buffUnit(new PoisonEnchantment(), unit, unit().card));
		}
		return effects;
	}
}
