package battle.resource;

import battle.Resources;

import java.util.Map;

/**
 * Resources where SPECIAL (Wild) pays for whatever part of a cost the regular resources can not
 * cover. Example: 1 growth and 1 wild afford a cost of 2 growth.
 */
public class WildPermanentResources extends Resources {

  @Override
  public boolean canAfford(Resources cost) {
    // Sum of what each regular cost exceeds its own resource; Wild must cover this on top of any
    // Wild the cost asks for itself.
    int wildNeeded = 0;
    for (Map.Entry<ResourceType, Integer> entry : amounts.entrySet()) {
      if (entry.getKey() != ResourceType.SPECIAL) {
        // The cost needs an entry for every regular type held here, since a missing one cannot be
        // unboxed.
        wildNeeded += Math.max(0, cost.amounts.get(entry.getKey()) - entry.getValue());
      }
    }
    return wildNeeded <= get(ResourceType.SPECIAL) - cost.get(ResourceType.SPECIAL);
  }

  /**
   * Takes each regular cost from its own resource first and the rest from Wild.
   */
  @Override
  public void sub(Resources o) {
    int wildNeeded = 0;
    for (Map.Entry<ResourceType, Integer> oe : o.amounts.entrySet()) {
      ResourceType type = oe.getKey();
      int have = amounts.get(type);
      // Wild's own cost is taken in full; a regular cost takes what its resource has and leaves
      // the rest to Wild.
      int paid = type == ResourceType.SPECIAL ? oe.getValue() : Math.min(have, oe.getValue());
      wildNeeded += oe.getValue() - paid;
      amounts.put(type, have - paid);
    }
    // Example: 1 growth and 2 wild paying 2 growth leaves 0 growth and 1 wild.
    amounts.put(ResourceType.SPECIAL, amounts.get(ResourceType.SPECIAL) - wildNeeded);
  }
}
