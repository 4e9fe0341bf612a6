/*
 * Looks through every event rule on each of the caster's units. It runs each Pillage rule directly
 * and collects its effects, so the pillage fires without an idol being damaged.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.event.EventRule;
import battle.rule.event.Pillage;

import com.google.common.collect.Lists;

import java.util.List;

public class Raid extends UntargetedSpell {
    @Override
    protected List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : player().units()) {
            for (EventRule er : unit.eventRules()) {
                if (er instanceof Pillage) {
                    // Triggers the pillage rule without an actual idol damage event
                    DamageIdol di = null;
                    // A null trigger is passed, so this relies on Pillage.eval working without a
                    // DamageIdol.
                    effects.addAll(((Pillage) er).eval(di));
                }
            }
        }
        return effects;
    }
}
