/*
 * Keeps a count for each resource type in an EnumMap and offers arithmetic, affordability checks
 * and totals over those counts. ResourceType and SacrificeType convert into each other by ordinal,
 * so their first five constants must stay declared in the same order. CARDS exists only as a
 * sacrifice and has no resource counterpart. Only dec guards against going below zero; inc, add,
 * sub and set write whatever results.
 */
package battle;

import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Map;

import platform.util.IllegalActionException;

public class Resources {
  public enum ResourceType {
    DECAY, ORDER, ENERGY, GROWTH, SPECIAL;

    public String shortName() {
      if (this == DECAY)
        return "D";
      if (this == ORDER)
        return "O";
      if (this == ENERGY)
        return "E";
      if (this == GROWTH)
        return "G";
      return "S";
    }

    /**
     * Indexed by this constant's ordinal, so DECAY maps to SacrificeType.DECAY only while both
     * enums list the shared constants in matching order.
     */
    private static SacrificeType[] _cachedSacrificeTypes = SacrificeType.values();
    public SacrificeType toSacrifice() {
      return _cachedSacrificeTypes[this.ordinal()];
    }
  }

  public enum SacrificeType {
    DECAY, ORDER, ENERGY, GROWTH, SPECIAL, CARDS;

    private static ResourceType[] _cachedResourceTypes = ResourceType.values();
    public boolean isResource() {
      return !isCards();
    }

    public boolean isCards() {
      return this == CARDS;
    }

    public ResourceType toResource() {
      // CARDS has ordinal 5 while ResourceType has five constants (0 to 4), so CARDS lands here
      // and throws.
      if (this.ordinal() >= _cachedResourceTypes.length) {
        throw new IllegalStateException("Can't convert " + this + " to ResourceType");
      }

      return _cachedResourceTypes[this.ordinal()];
    }
  }

  /**
   * The no-argument and four-number constructors put every ResourceType in the map; the copy
   * constructor holds whatever keys the source held.
   */
  public EnumMap<ResourceType, Integer> amounts = Maps.newEnumMap(ResourceType.class);

  public Resources() { //Create an empty set
    for(ResourceType rt : ResourceType.values()) {
      amounts.put(rt, Integer.valueOf(0));
    }
  }

  /**
   * Copies the entries into this object's own map, so later changes to either object do not affect
   * the other's counts.
   */
  public Resources(Resources copy) {
    this.amounts.putAll(copy.amounts);
  }

  public Resources(int decay, int order, int energy, int growth) {
    set(decay, order, energy, growth);
  }

  /**
   * Calls this() first so every other type starts at zero before the one given type is set.
   */
  public Resources(ResourceType type, int amount) {
    this();
    set(type, amount);
  }

  public int get(ResourceType type) {
    Integer amt = amounts.get(type);
    // A type missing from the map is reported as untracked instead of being unboxed from null.
    if(amt == null)
      throw new IllegalArgumentException("Resources of type: " + type + ", isn't tracked by this Resources object");
    else
      return amt;
  }

  /**
   * Returns the amount the type held before this call.
   */
  public int set(ResourceType type, int value) {
    return amounts.put(type, value);
  }

  public void set(Resources to) {
    this.amounts.putAll(to.amounts);
  }

  public void set(int decay, int order, int energy, int growth) {
    this.amounts.put(ResourceType.DECAY, decay);
    this.amounts.put(ResourceType.ORDER, order);
    this.amounts.put(ResourceType.ENERGY, energy);
    this.amounts.put(ResourceType.GROWTH, growth);
    // SPECIAL is always reset to zero here, since the four-number form has no argument for it.
    this.amounts.put(ResourceType.SPECIAL, 0);
  }

  public void inc(ResourceType type) {
    inc(type, 1);
  }

  public void inc(ResourceType type, int amount) {
    amounts.put(type, amounts.get(type) + amount);
  }

  public void dec(ResourceType type) {
    dec(type, 1);
  }

  /**
   * Throws IllegalActionException and leaves the count unchanged when the request exceeds what is
   * held; for example 3 held and 5 asked fails, while 3 held and 3 asked leaves 0.
   */
  public void dec(ResourceType type, int amount) {
    int old = amounts.get(type);
    if(amount > old)
      throw new IllegalActionException("Not enough resources of type: " + type);
    else
      amounts.put(type, old - amount);
  }

  public void add(Resources o) {
    for(Map.Entry<ResourceType, Integer> oe : o.amounts.entrySet()) {
      amounts.put(oe.getKey(), amounts.get(oe.getKey()) + oe.getValue());
    }
  }

  /**
   * Unlike dec, this performs no check, so subtracting more than is held leaves a negative count.
   */
  public void sub(Resources o) {
    for(Map.Entry<ResourceType, Integer> oe : o.amounts.entrySet()) {
      amounts.put(oe.getKey(), amounts.get(oe.getKey()) - oe.getValue());
    }
  }
  
  public boolean equals(Object obj) {
    return obj instanceof Resources && equals((Resources)obj);
  }
  
  public boolean equals(Resources other) {
    return this.amounts.equals(other.amounts);
  }

  public int hashCode() {
    return this.amounts.hashCode();
  }

  /**
   * Walks this object's types and fails on the first one where the cost asks for more; for example
   * holding ORDER 2 against a cost of ORDER 3 returns false even if every other type is covered.
   */
  public boolean canAfford(Resources cost) {
    for(Map.Entry<ResourceType, Integer> entry : amounts.entrySet()) {
      if(cost.amounts.get(entry.getKey()) > entry.getValue())
        return false;
    }
    return true;
  }
  
  public String toString() {
    return amounts.toString();
  }

  /**
   * Sums every tracked type, SPECIAL included.
   */
  public int total() {
    int total = 0;
    for(Integer val : this.amounts.values()) {
      total += val;
    }
    return total;
  }
}
