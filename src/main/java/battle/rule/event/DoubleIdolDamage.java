/*
 * When the inherited idol-damage trigger fires, the same idol takes the same amount again from
 * this unit's card, so it is hit twice.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.util.IdolUtil;

import java.util.List;

public class DoubleIdolDamage extends DealIdolDamageRule {

    public DoubleIdolDamage() {
    }

    public DoubleIdolDamage(Unit unit) {
        init(unit);
    }

    @Override
    public List<Effect> eval(DamageIdol di) {
        // The idol object is looked up from the event's idol reference through the game.
        return IdolUtil.getIdol(game, di.idol).damage(di.amount, unit().card);
    }
}
