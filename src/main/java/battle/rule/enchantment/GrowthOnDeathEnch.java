/*
 * Resource-on-death enchantment that selects GROWTH as its resource.
 */
package battle.rule.enchantment;

import battle.Resources;

public class GrowthOnDeathEnch extends ResourceOnDeathEnchantmentRule {

    public GrowthOnDeathEnch() {
    }

    @Override
    protected Resources.ResourceType resourceType() {
        return Resources.ResourceType.GROWTH;
    }

}
