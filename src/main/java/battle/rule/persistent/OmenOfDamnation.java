/*
 * Runs for four rounds and punishes the caster's opponent for summoning creatures. Each creature
 * that enters the board under that opponent's control makes one of the opponent's living idols,
 * picked at random, take 1 damage from this card.
 */
package battle.rule.persistent;

import battle.Idol;
import battle.Player;
import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.event.AnyUnitEnterBoardRule;
import battle.util.IdolUtil;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.util.DataMap;

public class OmenOfDamnation extends PersistentRule {

    public OmenOfDamnation() {
        super(4);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new OmenOfDamnationRule(opponent(), card()));
        return Collections.emptyList();
    }

    private static class OmenOfDamnationRule extends AnyUnitEnterBoardRule {
        private final Player targetPlayer;
        private final Card card;

        public OmenOfDamnationRule(Player targetPlayer, Card card) {
            this.targetPlayer = targetPlayer;
            this.card = card;
        }

        @Override
        public boolean isTrigger(SummonUnit e) {
            // The players are compared by identity, so creatures entering on the caster's own side
            // never trigger it.
            return targetPlayer == e.unit.player() && e.unit.card.isCreature();
        }

        @Override
        public List<Effect> onEnter(SummonUnit e) {
            Idol idol = IdolUtil.getRandomLivingIdolFor(targetPlayer);
            // With no living idol left there is nothing to hit, so the summon passes without
            // effect.
            if (idol == null) {
                return Collections.emptyList();
            }
            return idol.damage(1, card);
        }
    }
}
