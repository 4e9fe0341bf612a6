/*
 * Draws the caster's next Knight card and, when Dominion holds for the caster, also their next
 * Soldier card. No effects are returned.
 */
package battle.rule.spell;

import battle.effect.Effect;
import battle.util.CardUtil;
import battle.util.Dominion;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;

public class RoyalInspiration extends UntargetedSpell {
    private static final CardUtil.ICardPredicate predicate = new CardUtil.SubTypePredicate(CardType.SubType.Knight);
    private static final CardUtil.ICardPredicate dominionPredicate = new CardUtil.SubTypePredicate(CardType.SubType.Soldier);

    @Override
    protected List<Effect> eval() {
        CardUtil.drawNextOf(player(), predicate);
        // The Dominion check runs after the Knight draw, so it sees the hand as that draw left it.
        if (Dominion.isDominion(player())) {
            CardUtil.drawNextOf(player(), dominionPredicate);
        }
        return Collections.emptyList();
    }
}
