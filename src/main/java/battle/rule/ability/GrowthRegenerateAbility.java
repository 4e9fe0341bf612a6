/*
 * Becomes usable when its unit can still receive healing or carries a PoisonEnchantment. On use,
 * for one Growth, it returns the effects of healing the unit from its own tile through the heal
 * overload that takes no amount.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.PoisonEnchantment;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

// pay 1 Growth to heal self to full health
public class GrowthRegenerateAbility extends AbilityRule {

    /**
     * One static instance shared by every GrowthRegenerateAbility, since the text never varies.
     */
    private static final DisplayInfo info = new DisplayInfo("Heal", "Heal self to full health for one Growth");

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        return unit().heal(tile(), card());
    }

    @Override
    protected boolean isAbilityActive() {
        // Poison alone is enough, so a poisoned unit at full health can still use this.
        return unit().receivableHeal() > 0 || hasPoison();
    }

    @Override
    protected DisplayInfo displayInfo() {
        return info;
    }

    @Override
    public Resources cost() {
        return new Resources(Resources.ResourceType.GROWTH, 1);
    }

    /**
     * Stops at the first PoisonEnchantment found; a unit with no enchantments yields false.
     */
    private boolean hasPoison() {
        for (EnchantmentRule enchantmentRule : unit().enchantmentRules()) {
            if (enchantmentRule instanceof PoisonEnchantment) return true;
        }
        return false;
    }
}
