/*
 * Parses and summarizes deck resource types and validates decks against a minimum size and a
 * per-type cap. It also moves cards to a new owner and repairs the decks they leave. Finally, it
 * builds game Deck objects from borrowed cards. Validation comes in two forms: one relies on
 * DeckCard's counts for a stored deck, the other counts an in-memory card collection.
 */
package platform.util;

import battle.Deck;
import battle.Resources;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import platform.model.entity.Profile;
import platform.model.entity.card.BorrowedCard;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.deck.DeckCard;
import platform.model.entity.deck.DeckEntity;

public class DeckUtil {
    private static final long MIN_CARDS_IN_DECK = 50;
    private static final long MAX_CARDS_SAME_TYPE = 3;

    private static final String MIN_CARDS_IN_DECK_ERROR = "Deck must have at least "
            + MIN_CARDS_IN_DECK + " scrolls.";
    private static final String MAX_CARDS_SAME_TYPE_ERROR = "Deck can't have more than "
            + MAX_CARDS_SAME_TYPE + " scrolls of the same type.";

    public static Set<Resources.ResourceType> getResources(String resources) {
        return Sets.newHashSet(getResourcesInOrder(resources));
    }

    public static List<Resources.ResourceType> getResourcesInOrder(String resources) {
        List<Resources.ResourceType> set = Lists.newArrayList();
        // Null or blank input gives an empty list.
        if (resources == null|| resources.trim().isEmpty())
            return set;

        for (String r : resources.split(",")) {
            // Each name is trimmed and uppercased before the enum lookup, so case and surrounding
            // spaces do not matter. An unknown or empty name makes valueOf throw
            // IllegalArgumentException.
            set.add(Resources.ResourceType.valueOf(r.trim().toUpperCase()));
        }
        return set;
    }

    /**
     * Sums the cost of every card, then joins the resource types with a positive total, highest
     * total first, with commas. A type totalling 12 comes before one totalling 5, and a type
     * totalling 0 is left out.
     */
    public static String resourcesUsed(Collection<Card> cards) {
        Resources tot = new Resources();

        for (Card card : cards) {
            tot.add(card.cost());
        }

        List<Map.Entry<Resources.ResourceType, Integer>> entries = Lists.newArrayList(tot.amounts.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<Resources.ResourceType, Integer>>() {
            @Override
            public int compare(Map.Entry<Resources.ResourceType, Integer> a,
                               Map.Entry<Resources.ResourceType, Integer> b) {
                return b.getValue().compareTo(a.getValue());
            }
        });

        List<Resources.ResourceType> usedResources = Lists.newArrayList();
        for (Map.Entry<Resources.ResourceType, Integer> e : entries) {
            if (e.getValue() > 0) {
                usedResources.add(e.getKey());
            }
        }
        return StringUtils.join(usedResources, ",");
    }

    public static List<ValidationError> validate(Profile owner, String deckName) {
        List<ValidationError> errors = Lists.newArrayList();
        long deckSize = DeckCard.countCardsInDeck(owner, deckName);
        if (deckSize < MIN_CARDS_IN_DECK) {
            errors.add(new ValidationError(MIN_CARDS_IN_DECK_ERROR));
            // Returns early: a deck under 50 cards reports only the size error, and the same-type
            // check is skipped.
            return errors;
        }
        if (DeckCard.hasTooManySameCards(owner, deckName, MAX_CARDS_SAME_TYPE)) {
            errors.add(new ValidationError(MAX_CARDS_SAME_TYPE_ERROR));
        }
        return errors;
    }

    public static List<ValidationError> validate(Collection<Card> cards) {
        List<ValidationError> errors = Lists.newArrayList();
        if (cards.size() < MIN_CARDS_IN_DECK) {
            errors.add(new ValidationError(MIN_CARDS_IN_DECK_ERROR));
        }

        // Unlike the stored-deck form, both checks always run here, and each type over the cap
        // adds its own error naming that type.
        checkCardTypeCount(errors, cards);
        return errors;
    }

    /**
     * Moves each card to the new owner after removing it from its decks. Affected decks are
     * repaired only after all cards have moved, and the set makes a deck that held several of the
     * cards repaired once.
     */
    public static void reassignCardsAndRepair(List<Card> cards, Profile newOwner) {
       Set<Long> repairDeckIds = Sets.newHashSet();
       for (Card card : cards) {
           // Deck ids are collected before the card is removed from its decks.
           repairDeckIds.addAll(DeckCard.findDeckIdsForCard(card));
           DeckCard.deleteFromDecks(card);
           card.owner = newOwner.id();
           card.save();
       }

        for (Long deckId : repairDeckIds) {
            DeckEntity deck = DeckEntity.findDeck(deckId);
            deck.repairIfNeeded();
        }

    }

    private static void checkCardTypeCount(List<ValidationError> errors, Collection<Card> cards) {
        Map<CardType, Integer> typeCountMap = Maps.newHashMap();
        for (Card card : cards) {
            CardType ct = card.type;
            Integer count = typeCountMap.get(ct);
            // Counts cards per type: four cards of one type give a count of 4, which exceeds the
            // cap of 3.
            typeCountMap.put(ct, count == null ? 1 : count + 1);
        }

        for (Map.Entry<CardType, Integer> e : typeCountMap.entrySet()) {
            if (e.getValue() > MAX_CARDS_SAME_TYPE) {
                errors.add(new ValidationError(MAX_CARDS_SAME_TYPE_ERROR + " "
                    + e.getKey().name));
            }
        }
    }

    /**
     * Holds one human-readable validation message, fixed at construction.
     */
    public static class ValidationError {
        public final String msg;

        public ValidationError(String msg) {
            this.msg = msg;
        }
    }

    public static Deck createBorrowedDeck(DeckEntity deckEntity, Profile newOwner) {
        // Wraps the stored deck's cards as borrowed cards for the new owner and keeps the entity
        // id on the Deck.
        List<Card> borrowed = BorrowedCard.toBorrowedCards(deckEntity.getCards(), newOwner.id());
        return new Deck(borrowed, deckEntity.id());
    }

    public static Deck createBorrowedDeck(List<Short> cardTypeIds, Profile newOwner) {
        List<Card> cards = Lists.newArrayList();
        for (Short cardTypeId : cardTypeIds) {
            CardType ct = CardType.find(cardTypeId);
            if (ct == null)
                throw new IllegalArgumentException("Unknown card type: " + cardTypeId);

            cards.add(new BorrowedCard(ct, newOwner.id()));
        }
        return new Deck(cards, 0L);
    }
}
