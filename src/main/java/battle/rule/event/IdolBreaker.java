/*
 * On the pillage trigger, the damaged idol is killed, sourced from this unit's card; a null event
 * yields no effects.
 */
package battle.rule.event;

import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.util.IdolUtil;

import java.util.Collections;
import java.util.List;

public class IdolBreaker extends Pillage {

    @Override
    public List<Effect> eval(DamageIdol di) {
        if(di==null){
            return Collections.emptyList();
        }
        return IdolUtil.getIdol(game, di.idol).kill(unit().card);
    }
}
