package platform.service.trade;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import platform.message.trade.TradeResponse;
import platform.message.trade.TradeView;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.card.Card;
import platform.service.MessageCenter;
import platform.service.achievement.Achievements;
import platform.service.deck.DeckRepairer;
import platform.util.IllegalActionException;

public class TradeService {

  private static TradeView tradeView(Trade t, boolean modified) {
    return new TradeView(t.from, t.to, modified);
  }

  /**
   * The Time To Live given in milliseconds for an invite.
   */
  private static final long INVITE_TIMEOUT_MS = 60 * 1000;

  /**
   * An object to lock on.
   */
  private static final Object lock = new Object();

  /**
   * A multimap that contains all open invites.
   */
  private static final TradeMultimap invites = new TradeMultimap();

  /**
   * A map from profile id to the active trade that profile is part of. A
   * profile can't
   * access other trades at the same time.
   */
  private static final TradeMap trades = new TradeMap();

  /**
   * Makes sure the TradeTimeout thread is started as soon as the TradeService
   * class is loaded.
   */
  static {
    // Runs for the life of the class and is not a daemon thread, so it can keep the JVM alive.
    new TradeTimeoutThread().start();
  }

  /**
   * Creates a new invite.
   * 
   * @throws IllegalActionException if the invitor is already in a trade.
   */
  public static TradeView invite(Profile invitor, Profile invited) {
    synchronized (lock) {
      // Only the invitor's active trade is checked here; the invited party is checked when the
      // invite is accepted.
      if (trades.get(invitor) != null) {
        throw new IllegalActionException("You can't have more than one active trades.");
      }

      // Repeating an invite to the same person adds another entry; get and remove then act on the
      // first one found.
      Trade t = invites.put(invitor, new Trade(invitor, invited));

      return tradeView(t, false);
    }
  }

  /**
   * Declines an active invite from invitor.
   * 
   * @throws IllegalActionException if there was no open invite.
   */
  public static TradeView declineInvitation(Profile invitor, Profile decliner) {
    synchronized (lock) {
      Trade t = invites.remove(invitor, decliner);
      if (t == null) {
        throw new IllegalActionException("Declining a trade invite that is not active.");
      }

      return tradeView(t, false);
    }
  }

  /**
   * Accepts an invitation and removes it from the invites. Adds the trade to the
   * trades list.
   * 
   * @throws IllegalActionException if there was no open invite or if one of the
   *                                users was already in a trade.
   */
  public static TradeView acceptInvitation(Profile invitor, Profile accepter) {
    synchronized (lock) {
      // Both parties are checked, since TradeMap holds one trade per profile and a new put would
      // overwrite an existing one.
      if (trades.get(invitor) != null) {
        throw new IllegalActionException("An invitor profile is already in another trade.");
      }

      if (trades.get(accepter) != null) {
        throw new IllegalActionException("A accepter profile has an uncancelled trade while accepting a new.");
      }

      // Looked up by invitor first, so only the invited profile, or the invitor, can complete this
      // lookup; the invitor is then refused.
      Trade t = invites.get(invitor, accepter);

      if (t == null || !t.to.profile.equals(accepter)) {
        throw new IllegalActionException("Profile has no active trade invite.");
      }

      //Remove from multimap and add to map.
      invites.remove(t);
      // The invite is moved from the multimap to the map while still under the lock, so no other
      // call sees it in both or in neither.
      trades.put(t.from.profile, t.to.profile, t);
      return tradeView(t, false);
    }
  }

  /**
   * Removes all open invites (sent and received) that a profile is part of.
   * Returns the removed invites.
   */
  static List<TradeView> removeInvitations(Profile p) {
    synchronized (lock) {
      List<TradeView> result = Lists.newArrayList();
      Collection<Trade> openInvites = invites.allPartOf(p);
      for (Trade t : openInvites) {
        result.add(tradeView(t, false));
        // The views are built before removal; callers such as TradeUtil use them to notify the
        // other party.
        invites.remove(t);
      }
      return result;
    }
  }

  /**
   * Cancels an active trade and removes it from the trades list.
   * Returns null if there was no open trade to cancel.
   * 
   * @param throwIfNotExists set to true if you want an IllegalActionException if
   *                         there was no trade to cancel.
   */
  public static TradeView cancelTrade(Profile p, boolean throwIfNotExists) {
    synchronized (lock) {
      Trade t = trades.remove(p);
      if (t == null) {
        if (!throwIfNotExists)
          return null;
        throw new IllegalActionException("Cancelling a trade that is not active.");
      }
      return tradeView(t, false);
    }
  }

  /**
   * Adds card(s) to the trade. Resets the last modified date of the trade. it can
   * take a few seconds before
   * you can accept the trade again.
   */
  public static TradeView addCards(Profile trader, List<Card> cards) {
    synchronized (lock) {
      Trade t = trades.get(trader);
      if (t == null) {
        throw new IllegalActionException("Trying to add cards to a non existing trade.");
      }

      t.addCards(trader, cards);

      return tradeView(t, true);
    }
  }

  /**
   * Removes a card from the trade. Resets the last modified date of the trade. it
   * can take a few seconds before
   * you can accept the trade again.
   */
  public static TradeView removeCard(Profile trader, Card card) {
    synchronized (lock) {
      Trade t = trades.get(trader);
      if (t == null) {
        throw new IllegalActionException("Trying to remove a card to a non existing trade.");
      }

      t.removeCard(trader, card);

      return tradeView(t, true);
    }
  }

  /**
   * Sets the gold amount that the user is willing to spend. Resets the last
   * modified date of the trade. it can take a few seconds before
   * you can accept the trade again.
   */
  public static TradeView setGold(Profile trader, int gold) {
    synchronized (lock) {
      Trade t = trades.get(trader);
      if (t == null) {
        throw new IllegalActionException("Trying to set gold in a non existing trade.");
      }

      t.setGold(trader, gold);

      return tradeView(t, true);
    }
  }

  /**
   * Accepts a trade, if both users have accepted the trade, perform the trade.
   * 
   * @throws IllegalActionException if the trader is not in a trade, if the
   *                                cooldown is active or if they have already
   *                                accepted the deal.
   */
  public static TradeView acceptBargin(Profile trader) {
    synchronized (lock) {
      Trade t = trades.get(trader);

      if (t == null) {
        throw new IllegalActionException("Trying to accept a bargin on a non existing trade.");
      }

      // The cooldown is checked before accept, so an accept that fails here leaves the acceptance
      // flags unchanged.
      if (!t.isAcceptable()) {
        throw new IllegalActionException("You can't accept while cooldown is active.");
      }

      //Accept the trade, this will throw an IllegalActionException if the trader has already accepted.
      t.accept(trader);

      //Complete the trade if both parties have accepted.
      if (t.bothAccepted()) {
        // cardIds are read here and used after the card exchange; gold is checked before any
        // resources move.
        Set<Long> fromCards = t.from.cardIds;
        if (fromCards == null) {
          throw new IllegalActionException(
              "Could not find the from cards in a trade while accepting bargin. Aborting.");
        }

        Set<Long> toCards = t.to.cardIds;
        if (toCards == null) {
          throw new IllegalActionException(
              "Could not find the to cards in a trade while accepting bargin. Aborting.");
        }

        ProfileData fromPd = ProfileData.findOrCreate(t.from.profile);
        ProfileData toPd = ProfileData.findOrCreate(t.to.profile);

        //Check if their is enough gold to exchange.
        int toTradeGold = t.to.gold;
        // Gold is checked against the current balance here, because the offer was set earlier and
        // balances may have changed since.
        if (toTradeGold < 0 || toTradeGold > toPd.gold) {
          throw new IllegalActionException("Don't have that much gold to trade.");
        }

        int fromTradeGold = t.from.gold;
        if (fromTradeGold < 0 || fromTradeGold > fromPd.gold) {
          throw new IllegalActionException("Don't have that much gold to trade.");
        }

        /*
         * ////////////////////////////////////////
         * Exchange the actual resources, first cards then gold.
         * ////////////////////////////////////////
         */

        //Exchange the cards
        Card.trade(t.from.profile, fromCards, t.to.profile);
        // Cards move in both directions after the gold check has passed.
        Card.trade(t.to.profile, toCards, t.from.profile);

        //Remove cards from decks
        DeckRepairer deckRepairer = DeckRepairer.get();
        // Decks that held the traded cards are repaired on both sides after ownership changes.
        deckRepairer.repairDecksWithCards(fromCards);
        deckRepairer.repairDecksWithCards(toCards);

        //Add the trade gold
        fromPd.gold += toTradeGold;
        toPd.gold -= toTradeGold;
        toPd.gold += fromTradeGold;
        fromPd.gold -= fromTradeGold;
        fromPd.save();
        toPd.save();

        //Remove trade from trades list.
        trades.remove(trader);

        Achievements.TradeComplete.unlock(t.from.profile);
        Achievements.TradeComplete.unlock(t.to.profile);

        if(fromCards.size() > 0)
        {
          // Cards offered by from end up with to, so the achievement goes to the receiver.
          Achievements.addedCard(t.to.profile);
        }

        if(toCards.size() > 0)
        {
          Achievements.addedCard(t.from.profile);
        }
      }

      //Return the trade.
      return tradeView(t, false);
    }
  }

  /**
   * Allows a trader to unaccept a trade they have accepted. They could for
   * example then update the gold
   * amount they set.
   * 
   * @throws IllegalActionException if the trader is not in a trade or if
   *                                they have not accepted the deal.
   */
  public static TradeView unacceptBargin(Profile trader) {
    synchronized (lock) {
      Trade t = trades.get(trader);

      if (t == null) {
        throw new IllegalActionException("Trying to unaccept a bargin on a non existing trade.");
      }

      //Make sure the trader may unaccept.
      if (!t.hasAccepted(trader)) {
        throw new IllegalActionException("You can't unaccept a trade that you have not accepted.");
      }

      //Unaccept the trade.
      t.unaccept(trader);

      //Return the trade.
      return tradeView(t, false);
    }
  }

  /**
   * Tries to timeout all active invites.
   */
  private static Collection<Trade> tryTimeout() {
    synchronized (lock) {
      // Only invites time out here; active trades have no time limit.
      return invites.tryTimeout(INVITE_TIMEOUT_MS);
    }
  }

  /**
   * Thread that tries to timeout invites every second.
   */
  static class TradeTimeoutThread extends Thread {

    @Override
    public void run() {
      for (;;) {
        delay();
        Collection<Trade> removed = tryTimeout();
        for (Trade t : removed) {
          // Both parties are notified about each expired invite.
          MessageCenter.post(TradeResponse.timeout(t.from.profile, t.to.profile), t.from.profile, t.to.profile);
        }
      }
    }

    private void delay() {
      try {
        // Gives roughly one second of resolution on the 60-second invite timeout.
        Thread.sleep(1000);
      } catch (InterruptedException e) {
      }
    }
  }

}
