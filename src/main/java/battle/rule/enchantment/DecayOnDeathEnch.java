/*
 * Specialises the resource-on-death enchantment to the DECAY resource type.
 */
package battle.rule.enchantment;

import battle.Resources;

public class DecayOnDeathEnch extends ResourceOnDeathEnchantmentRule {

  @Override
  protected Resources.ResourceType resourceType() {
    return Resources.ResourceType.DECAY;
  }
}
