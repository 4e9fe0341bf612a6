/*
 * On the pillage trigger, this unit's player draws one card; the idol-damage event passed in is
 * not read.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;

import java.util.List;

public class DrawScrollPillage extends Pillage {

    public DrawScrollPillage(Unit unit) {
        super(unit);
    }

    @Override
    public List<Effect> eval(DamageIdol e) {
        return unit().player().drawCards(1);
    }
}
