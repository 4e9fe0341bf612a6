package battle;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

import platform.model.entity.card.Card;

/**
 * Keeps a player's hand as an ordered linked list of cards. Single-card add and remove throw
 * IllegalStateException when they fail, and readers get copies of the list.
 */
public class Hand {

    public static final int MAXIMUM_SCROLLS_FOR_CYCLE = 7;

    private final List<Card> cards = Lists.newLinkedList();

    public Hand() {

    }

    public Hand(List<Card> cards) {
        this.cards.addAll(cards);
    }

    /**
     * Token cards are dropped silently and never enter the hand.
     */
    public void addCard(Card newCard) {
        if (newCard.isToken()) {
            //Token card does not go to hand
        } else if (!cards.add(newCard)) {
            throw new IllegalStateException("Card already in hand");
        }
    }

    public void removeCard(Card c) {
        if (!cards.remove(c))
            throw new IllegalStateException("Card not in hand");
    }

    /**
     * Unlike addCard, this appends every card, tokens included, with no checks.
     */
    public void addCards(Collection<Card> newCards) {
        cards.addAll(newCards);
    }

    public boolean contains(Card c) {
        return cards.contains(c);
    }

    /**
     * Linear search comparing each card's boxed id with cardId; returns null when no card matches.
     */
    public Card getCard(long cardId) {
        for (Card c : cards) {
            if (c.id().equals(cardId)) {
                return c;
            }
        }
        return null;
    }

    public List<Card> getCards() {
        // A new list each call, so callers can change it without touching the hand.
        return Lists.newArrayList(cards);
    }

    public List<Long> getCardIds() {
        List<Long> ids = Lists.newArrayList();
        for (Card c : cards) {
            ids.add(c.id());
        }
        return ids;
    }

    public int size() {
        return cards.size();
    }

    public void clear() {
        cards.clear();
    }
}
