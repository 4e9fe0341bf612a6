/*
 * Free ability that, once its unit's ac() is zero, draws the player's next enchantment scroll
 * through CardUtil, then resets the unit's ac value and deals 1 SUPERIOR damage to the unit
 * itself.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.update.SelectableTiles;
import battle.util.CardUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class DrawEnchantment extends AbilityRule {

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }

    @Override
    public List<Effect> eval(DataMap data) {
        // The draw happens directly and adds nothing to the returned list; only the reset and
        // self-damage effects are returned.
        CardUtil.drawNextEnchantment(player());
        List<Effect> effects = Lists.newArrayList();

        effects.addAll(unit().resetAc());
        effects.addAll(unit().damage(AttackType.UNDEFINED, DamageType.SUPERIOR, 1, card()));
        return effects;
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Draw Enchantment", "Draw an Enchantment scroll. Take 1 damage.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }
}
