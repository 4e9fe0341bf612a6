/*
 * Lasting 5 rounds, this rule makes each qualifying idol damage event deal a further fixed amount
 * to the same idol, credited to this card. The amount is given at construction, written into the
 * card description, and passed to the inner rule, which listens for DamageIdol events.
 */
package battle.rule.persistent;

import battle.Game;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.event.DealIdolDamageRule;
import battle.util.DamageUtil;
import battle.util.IdolUtil;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.DescBuilder;
import platform.util.DataMap;

public class ForbiddenRuins extends PersistentRule {
    private final int amount;

    public ForbiddenRuins(int amount) {
        super(5);
        this.amount = amount;
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(amount);
        super.setDescArgs(descBuilder);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new ForbiddenRuinsRule(game, card(), amount));
        return Collections.emptyList();
    }

    private static class ForbiddenRuinsRule extends DealIdolDamageRule {
        private final Card card;
        private int amount;

        protected ForbiddenRuinsRule(Game game, Card card, int amount) {
            this.game = game;
            this.card = card;
            this.amount = amount;
        }

        @Override
        public boolean isTrigger(DamageIdol e) {
            // Damage whose source card has the same type as this card is ignored, so the extra
            // damage this rule deals, credited to that card, does not retrigger it.
            if (e.sourceCard != null && e.sourceCard.isSameType(card)) {
                return false;
            }
            // Only positive damage that DamageUtil does not class as combat damage triggers the
            // rule.
            return e.amount > 0
                    && !DamageUtil.isCombatDamage(game, e.damageType)
            ;
        }

        @Override
        public List<Effect> eval(DamageIdol di) {
            // Looks up the idol that was hit and damages it again by the fixed amount, with this
            // card as the source.
            return IdolUtil.getIdol(game, di.idol).damage(amount, card);
        }
    }
}
