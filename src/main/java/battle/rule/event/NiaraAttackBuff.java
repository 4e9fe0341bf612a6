package battle.rule.event;

import battle.Unit;
import battle.effect.CardPlayed;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilEndOfTurnEnchantment;

import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;

import platform.model.entity.card.CardType;

/**
 * Each time a Creature is played that matches the color of the tile Niara is occupying,
 * if the new Creature has a subtype none of your other units have,
 * every friendly Creature that can attack gains 1 Attack until end of turn.
 */
public class NiaraAttackBuff extends CardPlayedRule {

	@Override
	protected boolean isTrigger(CardPlayed e) {
		// Fires only for a different creature card played on a tile whose color matches the tile
		// Niara is on.
		if (e.color.equals(unit().tile().color) && e.card != unit().card && e.card.isCreature()) {
			EnumSet<CardType.SubType> types = EnumSet.noneOf(CardType.SubType.class);
			for (Unit u : unit().player().units()) {
				// Units with the played card's id are left out, so neither the new creature nor
				// any copy of it counts against itself.
				if(!u.card.id().equals(e.card.id())) {
					types.addAll(u.subTypes());
				}
			}
			// Example: friends cover subtypes A and B (size 2). A card with B and C raises the
			// size to 3 and triggers; a card with only B keeps it at 2.
			int previousSubTypeCount = types.size();
			types.addAll(e.card.subTypes());
			return types.size() > previousSubTypeCount;
		}
		return false;
	}

	@Override
	public List<Effect> eval(Effect trigger) {

		List<Effect> outEffects = Lists.newArrayList();

		for (Unit u : unit().player().unitFilter().creatures()) {
			// Creatures without an attack rule are not buffed.
			if(!u.hasAttackRule()) { continue; }
			outEffects.addAll(EnchantmentRule.buffUnit(new IncApUntilEndOfTurnEnchantment(1), u, unit().card));
		}

		return outEffects;
	}
}
