/*
 * On countdown, the unit's animation plays on its tile, and then every unit on the board is healed
 * by 1, with this tile and card as the source.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.UnitPlayAnimation;

import com.google.common.collect.Lists;

import java.util.List;

public class VitalityWell extends UnitCountedDownRule {
    @Override
    public List<Effect> eval(Effect trigger) {
        List<Effect> effects = Lists.newArrayList();
        effects.add(UnitPlayAnimation.Action(tile()));
        for (Unit p : tile().board.units()) {
            effects.addAll(p.heal(tile(), 1, unit().card));
        }

        return effects;
    }
}
