/*
 * Deals 1 magical damage of undefined attack type to every unit returned by game.allUnits(), on
 * both sides. All the damage effects are collected into one list.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * All units and Structures take 1 damage.
 */
public class FrostGale extends UntargetedSpell {

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : game.allUnits())
            effects.addAll(unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 1, card()));
        return effects;
    }

}
