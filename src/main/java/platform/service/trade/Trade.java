package platform.service.trade;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import platform.message.trade.TradeDeckInvalidationWarning;
import platform.message.types.TradeInfo;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.service.MessageCenter;
import platform.service.card.CardDependency;
import platform.service.card.CardService;
import platform.util.IllegalActionException;

/**
 * Represents an ongoing trade, between a 'from' and 'to' user. It contains a
 * timestamp for the
 * last modification and the card ids of both parties that should be traded.
 * 
 */
class Trade implements Serializable {

  /**
   * Minimum quiet period after any change before a trade may be accepted. Every add, remove or
   * gold change restarts it.
   */
  private static final long LOCK_TIME_MS = 5000;

  public final long createdMs = System.currentTimeMillis();
  public final TradeInfo from;
  public final TradeInfo to;
  /**
   * Starts at 0, so a trade that has never been modified is acceptable immediately.
   */
  private long lastModified = 0;

  public Trade(Profile from, Profile to) {
    this.from = new TradeInfo(from);
    this.to = new TradeInfo(to);
  }

  /**
   * A trade is acceptable if 5 seconds have passed since the last modification.
   */
  public boolean isAcceptable() {
    // Strictly greater: exactly 5000 ms after the last change is still locked.
    return (System.currentTimeMillis() - lastModified) > LOCK_TIME_MS;
  }

  public boolean hasAccepted(Profile p) {
    return get(p).accepted;
  }

  public boolean bothAccepted() {
    return from.accepted && to.accepted;
  }

  public boolean isPartOf(Profile p) {
    return from.profile.equals(p) || to.profile.equals(p);
  }

  public void addCards(Profile trader, List<Card> cards) {
    // Runs before validation, so a failing add still clears both acceptances and restarts the
    // cooldown.
    touch();

    //Check if there are deck dependencies for those cards. If so, send a warning.
    List<Card> alreadyInTrade = Card.findCardsByOwner(get(trader).cardIds, trader);
    // Cards already offered are passed along so dependencies are judged against the whole offer,
    // not just this batch.
    List<CardDependency> dependencies = CardService.checkCardDependencies(trader, cards, alreadyInTrade);
    if (!dependencies.isEmpty()) {
      //Find all the deck names that would be invalidated by the action.
      Set<String> decks = new HashSet<>();
      for (CardDependency cd : dependencies) {
        // A set is used so a deck hit by several cards is named only once in the warning.
        decks.addAll(cd.deckNames);
      }

      //Send the warning.
      MessageCenter.post(new TradeDeckInvalidationWarning(decks), trader);
    }

    // Cards are added one by one; if a duplicate throws partway, the cards before it stay in the
    // trade.
    for (Card card : cards) {
      boolean added = get(trader).cardIds.add(card.id());
      if (!added) {
        throw new IllegalActionException("Trying to add an already existing card (addCards).");
      }
    }
  }

  public void removeCard(Profile trader, Card card) {
    // Like addCards, the acceptances are reset even when the removal then fails.
    touch();
    boolean removed = get(trader).cardIds.remove(card.id());
    if (!removed) {
      throw new IllegalActionException("Trying to remove a non existing card.");
    }
  }

  public void setGold(Profile trader, int gold) {
    // Checked before touch, so a rejected negative amount leaves acceptances and the cooldown
    // untouched.
    if (gold < 0) {
      throw new IllegalActionException("Trying to set a negative gold amount.");
    }
    touch();
    get(trader).gold = gold;
  }

  public int getGold(Profile trader) {
    return get(trader).gold;
  }

  public void accept(Profile trader) {
    TradeInfo ti = get(trader);
    if (ti.accepted) {
      throw new IllegalActionException("The trader has already accepted.");
    }
    // Accepting does not call touch, so it never restarts the cooldown or clears the other party's
    // acceptance.
    ti.accepted = true;
  }

  public void unaccept(Profile trader) {
    TradeInfo ti = get(trader);
    if (!ti.accepted) {
      throw new IllegalActionException("The trader has not accepted and trying to unaccept.");
    }
    ti.accepted = false;
  }

  /**
   * Returns the TradeInfo of the player that is involved in the trade. Throws
   * an
   * IllegalActionException if you try to get a Trader that is not part of the
   * trade.
   */
  private TradeInfo get(Profile p) {
    // Matches by id, while isPartOf uses Profile.equals; the two lookups rely on different
    // comparisons.
    if (from.profile.id().equals(p.id()))
      return from;
    else if (to.profile.id().equals(p.id()))
      return to;

    throw new IllegalActionException("Trying to get involve a trader that is not in a trade.");
  }

  /**
   * Resets both acceptances and updates the last modified date to now.
   */
  private void touch() {
    from.accepted = false;
    to.accepted = false;
    lastModified = System.currentTimeMillis();
  }
}
