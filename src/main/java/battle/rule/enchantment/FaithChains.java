/*
 * Enchantment for the player's own creatures: when the bearer is removed, each idol on the
 * opposing board takes 1 damage with the enchantment's card as the source.
 */
package battle.rule.enchantment;

import battle.GameUtil;
import battle.Idol;
import battle.Player;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.UnitDestroyedRule;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

/**
 * Enchantment: When this creature dies, deal 1 damage to all opposing idols.
 */
public class FaithChains extends EnchantmentRule {
    public FaithChains() {}

    @Override
    public SelectableTiles selectableTiles() {
        return playerCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new FaithChainsEffect(unit, card()));
        return Collections.emptyList();
    }
    
    static class FaithChainsEffect extends UnitDestroyedRule {
        Player opponent;
        Card card;
        public FaithChainsEffect(Unit unit, Card card) {
            super(unit);
            // The opponent is fixed when the rule is built, not looked up at trigger time.
            this.opponent = GameUtil.opponentFor(unit);
            this.card = card;
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            // Gathers the damage effects from every opposing idol into one list; no idols yield an
            // empty list.
            List<Effect> effects = Lists.newArrayList();
            for (Idol idol : opponent.board.idols()) {
                effects.addAll(idol.damage(1, card));
            }
            return effects;
        }
    }
}
