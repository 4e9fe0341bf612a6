package platform.service.trade;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.List;

import platform.model.entity.Profile;

class TradeMultimap {
  /**
   * Invites are keyed only by the invitor's id; one invitor may have several open invites at once.
   */
  private final Multimap<Integer, Trade> trades = ArrayListMultimap.create();

  /**
   * Puts a new invite into the multimap. It acts as a normal put function.
   */
  public Trade put(Profile from, Trade trade) {
    trades.put(from.id(), trade);
    return trade;
  }

  /**
   * Returns the trade for 2 profiles. Returns null if no invite is found.
   */
  public Trade get(Profile from, Profile to) {
    // A Guava multimap returns an empty list, not null, for an unknown key, so the null check is
    // only a guard.
    List<Trade> invites = (List<Trade>) trades.get(from.id());

    //No invites for the from user.
    if (invites == null)
      return null;

    for (Trade trade : invites) {
      // isPartOf matches either side, so an invite whose target is the invitor themself would also
      // match.
      if (trade.isPartOf(to)) {
        return trade;
      }
    }

    //No invite for those players.
    return null;
  }

  /**
   * Removes a single trade.
   */
  public void remove(Trade trade) {
    remove(trade.from.profile, trade.to.profile);
  }

  /**
   * Removes a single trade.
   */
  public Trade remove(Profile from, Profile to) {
    List<Trade> invites = (List<Trade>) trades.get(from.id());

    if (invites == null)
      return null;

    for (Trade trade : invites) {
      if (trade.isPartOf(to)) {
        // Returning right after the removal avoids continuing to iterate a list that has just
        // changed.
        invites.remove(trade);
        return trade;
      }
    }

    return null;
  }

  /**
   * Returns a collection of all trades that a profile is part off.
   */
  public Collection<Trade> allPartOf(Profile profile) {
    Collection<Trade> partOf = Lists.newArrayList();
    // Scans every invite of every invitor, so the cost grows with the total number of open
    // invites.
    for (Trade t : trades.values()) {
      if (t.isPartOf(profile)) {
        partOf.add(t);
      }
    }
    return partOf;
  }

  /**
   * Tries to timeout all invites who are older than the timeout milliseconds.
   * Returns all trades who have been removed.
   */
  public Collection<Trade> tryTimeout(long ttlMs) {
    long now = System.currentTimeMillis();
    List<Trade> toRemove = Lists.newArrayList();
    for (Trade t : trades.values()) {
      // Measured from creation, not last modification, so an invite expires 60 seconds after it
      // was sent regardless of activity.
      if (now - t.createdMs > ttlMs) {
        toRemove.add(t);
      }
    }

    // Removal is done in a second pass so the multimap is not changed while values() is being
    // iterated.
    for (Trade t : toRemove) {
      remove(t);
    }
    return toRemove;
  }
}
