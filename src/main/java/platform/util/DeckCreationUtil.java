/*
 * Copies decks into a profile. Each copy gets a name the profile does not already use, and is
 * created and then saved with its cards. giveDeck mints one new card for each card in the source
 * deck. ensureTemplateDeck first tops up the profile's cards to cover the template, then builds
 * the deck from cards the profile already owns. Both template methods look up the deck by name on
 * the template profile.
 */
package platform.util;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.deck.DeckEntity;

public class DeckCreationUtil {

    public static void giveTemplateDeck(Profile toProfile, String templateDeckName, boolean trade) {
        Profile templateProfile = ProfileUtil.findDeckTemplateProfile();
        DeckEntity templateDeck = DeckEntity.findFor(templateProfile, templateDeckName);
        giveDeck(toProfile, templateDeck, trade);
    }

    public static DeckEntity giveDeck(Profile toProfile, DeckEntity copyFrom, boolean trade) {
        String name = getUniqueDeckName(toProfile, copyFrom.name());
        Set<Card> cards = copyFrom.getCards();
        Set<Card> newCards = Sets.newHashSet();
        for (Card c : cards) {
            // Creates one fresh card per source card, so three copies of a type in the source
            // yield three new cards of it.
            newCards.addAll(CardCreationUtil.giveCardsAndSave(1, toProfile, c.type, trade));
        }
        DeckEntity deckCopy = new DeckEntity(name, toProfile);
        deckCopy.create();
        deckCopy.saveWithCards(newCards);
        return deckCopy;
    }

    public static void ensureTemplateDeck(Profile toProfile, String templateDeckName, boolean trade) {
        Profile templateProfile = ProfileUtil.findDeckTemplateProfile();
        DeckEntity templateDeck = DeckEntity.findFor(templateProfile, templateDeckName);
        Set<Card> templateCards = templateDeck.getCards();
        CardCreationUtil.ensureProfileCards(toProfile, templateCards, trade);

        List<Card> profileCards = Card.findByOwner(toProfile);
        Set<Card> deckCards = new HashSet<>();
        for (Card templateCard : templateCards) {
            Card card = findCard(templateCard, profileCards);
            // A template card with no matching owned card is left out of the deck, for example an
            // unavailable type that ensureProfileCards does not create.
            if (card == null) {
                continue;
            }
            deckCards.add(card);
            // Removing the chosen card stops a later template card of the same type from picking
            // it again, so each duplicate maps to a distinct owned card.
            profileCards.remove(card);
        }

        String name = getUniqueDeckName(toProfile, templateDeckName);
        DeckEntity deckCopy = new DeckEntity(name, toProfile);
        deckCopy.create();
        deckCopy.saveWithCards(deckCards);
    }

    private static Card findCard(Card card, List<Card> cards) {
        for (Card c : cards) {
            if (card.type.equals(c.type)) {
                return c;
            }
        }
        return null;
    }

    private static String getUniqueDeckName(Profile toProfile, String name) {
        int i = 2;
        String newName = name;
        while (DeckEntity.exists(toProfile, newName)) {
            // Suffixes count up from 2: if "Starter" and "Starter 2" exist, the result is "Starter
            // 3".
            newName = name + " " + i;
            i++;
        }
        return newName;
    }
}
