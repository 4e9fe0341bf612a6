/*
 * On the resonance trigger, lowers by one the AC of every adjacent unit whose AC is above zero.
 * For example, AC 1 goes to 0, while units already at 0 are left out.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.CardPlayed;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class ImperialScepter extends Resonance {

    @Override
    public final List<Effect> eval(CardPlayed trigger) {
        List<Effect> effects= Lists.newArrayList();
        for(Unit u:tile().adjacent().unitFilter().acAboveZero()){
            effects.addAll(u.modifyAc(-1));
        }
        return effects;
    }
}
