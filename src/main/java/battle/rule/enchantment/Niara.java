package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.UnitCountedDownRule;

import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;

import platform.model.entity.card.CardType;

/**
 * When this unit counts down, all your units receive +X AP until end of turn,
 * where X is the number of different subtypes your units have.
 *
 */
public class Niara extends UnitCountedDownRule {

    @Override
    public List<Effect> eval(Effect trigger) {
        // Subtypes are collected from all of the player's units, and every one of them receives
        // the bonus.
        List<Unit> units = unit().player().units();
        int incAp = countSubTypes(units);
        List<Effect> effects = Lists.newArrayList();
        for (Unit u : units) {
            // With units having Automaton and Beast subtypes, each unit gets +2 AP until end of
            // turn.
            effects.addAll(EnchantmentRule.buffUnit(new IncApUntilEndOfTurnEnchantment(incAp), u, unit().card));
        }
        return effects;
    }

    private static int countSubTypes(List<Unit> units) {
        return getSubTypes(units).size();
    }

    private static EnumSet<CardType.SubType> getSubTypes(List<Unit> units) {
        // Using a set makes each subtype count once however many units share it.
        EnumSet<CardType.SubType> subtypes = EnumSet.noneOf(CardType.SubType.class);
        for (Unit u : units) {
            subtypes.addAll(u.subTypes());
        }
        return subtypes;
    }
}
