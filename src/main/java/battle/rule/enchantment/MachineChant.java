/*
 * Spell that deals magical damage to one unit, equal to the number of structures its caster
 * controls, and also raises the caster's energy output.
 */
package battle.rule.enchantment;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.spell.AnyUnitSpell;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Deal magical damage to target unit equal to the number of structures you control.
 *
 */
public class MachineChant extends AnyUnitSpell {
    @Override
    protected List<Effect> eval(Tile t) {
        List<Effect> effects = Lists.newArrayList();
        // The count is taken before the damage is dealt; three structures give 3 damage, and none
        // gives 0.
        int damage = player().unitFilter().structures().count();

        effects.addAll(t.unit().damage(AttackType.UNDEFINED, DamageType.MAGICAL, damage, card()));
        player().resourcesOutput.inc(Resources.ResourceType.ENERGY);

        return effects;
    }
}
