/*
 * Resource-on-death enchantment that selects ENERGY as its resource.
 */
package battle.rule.enchantment;

import battle.Resources;

public class EnergyOnDeathEnch extends ResourceOnDeathEnchantmentRule {
    public EnergyOnDeathEnch() {
    }

    @Override
    protected Resources.ResourceType resourceType() {
        return Resources.ResourceType.ENERGY;
    }
}
