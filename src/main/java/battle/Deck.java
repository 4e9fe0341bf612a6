/*
 * Holds a deck's cards, its id and the resource types those cards use, which are worked out once
 * when the deck is built. The set of distinct card types is built on first request and kept for
 * later calls.
 */
package battle;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;

/**
 * A class representing a full deck.
 */
public class Deck {
  private final List<Card> cards;
  private final long id;
  private final Set<Resources.ResourceType> resources;
  private Set<CardType> cardTypes;

  public Deck(Collection<Card> cards, long id) {
    // Guava copies the collection here, so later changes to the caller's collection do not reach
    // this list.
    this.cards = Lists.newArrayList(cards);
    this.id = id;
    this.resources = DeckUtil.getResources(DeckUtil.resourcesUsed(cards));
  }

  public Deck(DeckEntity de) {
    this(de.getCards(), de.id());
  }

  public List<Card> getCards() {
    return cards;
  }

  public List<Long> getCardIds() {
    List<Long> ids = Lists.newArrayList();
    for (Card c : cards) {
      ids.add(c.id());
    }
    return ids;
  }

  /**
   * Returns a lazily built set containing all distinct card types.
   */
  public Set<CardType> getCardTypes() {
    // Duplicate types collapse into one entry, and every call after the first returns the same
    // set.
    if (cardTypes == null) {
      Set<CardType> types = Sets.newHashSet();
      for (Card card : cards) {
        types.add(card.getType());
      }
      cardTypes = types;
    }
    return cardTypes;
  }

  public long id() {
    return id;
  }

  public Set<Resources.ResourceType> getResources() {
    return resources;
  }
}
