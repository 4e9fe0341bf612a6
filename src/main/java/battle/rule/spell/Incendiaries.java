/*
 * Deals 3 magical damage to each structure returned by the opponent's unit filter. Friendly units
 * and enemy creatures are not touched. One list collects every damage result.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Deals 3 damage to all enemy structures.
 */
public class Incendiaries extends UntargetedSpell {

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();

        for (Unit unit : opponent().unitFilter().structures()) {
            effects.addAll(unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 3, card()));
        }

        return effects;
    }
}
