/*
 * Lowers the ac of each unit in the game by 1, friendly and enemy alike. It returns the combined
 * effects of every modifyAc call.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Decrease the ac of all units by 1.
 */
public class Fury extends UntargetedSpell {
    public Fury() {
    }

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : game.allUnits())
            effects.addAll(unit.modifyAc(-1));
        return effects;
    }
}
