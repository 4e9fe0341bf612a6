/*
 * Calls modifyAc(-2) on each of the caster's units and returns the collected effects.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class Rallying extends UntargetedSpell {
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : player().units()) {
            effects.addAll(unit.modifyAc(-2));
        }
        return effects;
    }
}
