/*
 * Targets any unit with an until-end-of-turn enchantment. Its enchant step deals 1 magical damage
 * and lowers ac by 1 at once, returning those effects. The +1 ap is kept as an added modifier for
 * the rest of the turn.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Deal 1 damage to target unit and decrease its ac by 1. It gets +1 ap until end of turn.
 */
public class IronWhip extends AnyUnitSpell {

    @Override
    protected List<Effect> eval(Tile t) {
        return EnchantmentRule.buffUnit(new IronWhipEnchantment(), t.unit(), card());
    }

    static class IronWhipEnchantment extends UntilEndOfTurnEnchantment {

        @Override
        protected List<Effect> enchant(Unit unit) {
            List<Effect> newEffects = Lists.newArrayList();
            newEffects.addAll(unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 1, card()));
            newEffects.addAll(unit.modifyAc(-1));
            // Only the IncAp goes through add. The damage and the ac change are immediate effects
            // returned to buffUnit.
            add(new IncAp(unit, 1));
            return newEffects;
        }
    }
}
