package platform.service.trade;

import com.google.common.collect.Maps;

import java.util.Map;

import platform.model.entity.Profile;

/**
 * A map of all the trades. Both involved parties must be able to acces a single
 * trade.
 */
class TradeMap {

  private final Map<Integer, Trade> trades = Maps.newHashMap();

  /**
   * Add a new trade for 2 Profiles.
   */
  public Trade put(Profile from, Profile to, Trade trade) {
    // The same Trade is stored under both ids so either party finds it; a profile holds at most
    // one entry, and a second put overwrites it.
    trades.put(from.id(), trade);
    trades.put(to.id(), trade);
    return trade;
  }

  /**
   * Returns the trade for a profile. Returns null if no trade is found.
   */
  public Trade get(Profile p) {
    return trades.get(p.id());
  }

  /**
   * Removes a trade.
   */
  public Trade remove(Profile p) {
    Trade t = trades.get(p.id());
    if (t == null)
      return null;

    // Removes both keys even when called with only one party, keeping the two entries in step.
    trades.remove(t.from.profile.id());
    trades.remove(t.to.profile.id());
    return t;
  }
}
