/*
 * On the countdown trigger, deals 2 damage to every idol of the opposing player, sourced from this
 * unit's card, and returns all resulting effects together in one list.
 */
package battle.rule.event;

import battle.GameUtil;
import battle.Idol;
import battle.Player;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class Doomteller extends UnitCountedDownRule {

    @Override
    public List<Effect> eval(Effect trigger) {
        List<Effect> effects = Lists.newArrayList();
        Player opponent = GameUtil.opponentFor(unit().player());
        for(Idol idol:opponent.board.idols()){
            effects.addAll(idol.damage(2,unit().card));
        }
        return effects;
    }
}
