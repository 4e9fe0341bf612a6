/*
 * Removes one random persistent rule from the opponent, if they have any, then draws the caster's
 * next Lingering card.
 */
package battle.rule.spell;

import battle.effect.Effect;
import battle.rule.persistent.PersistentRule;
import battle.util.CardUtil;
import battle.util.RandomUtil;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;

public class RattleHymn extends UntargetedSpell {
    public List<Effect> eval() {
        int n = opponent().rules().size();
        if (n > 0) {
            // RandomUtil.rnd(n) picks the index; the entry is cast to PersistentRule to pass to
            // removeRule.
            opponent().removeRule((PersistentRule) opponent().rules().get(RandomUtil.rnd(n)));
        }
        CardUtil.drawNextOf(player(), new CardUtil.SubTypePredicate(CardType.SubType.Lingering));
        return Collections.emptyList();
    }

 }
