/*
 * Resource-on-death enchantment whose resource type is ORDER.
 */
package battle.rule.enchantment;

import battle.Resources;

public class OrderOnDeathEnch extends ResourceOnDeathEnchantmentRule {
    @Override
    protected Resources.ResourceType resourceType() {
        return Resources.ResourceType.ORDER;
    }
}
