/*
 * Transfers an offered card to the shared marketplace profile, found by the fixed uuid
 * "@marketplace". It then has DeckRepairer repair decks that contain the card.
 */
package platform.service.marketplace.offer;

import com.mojang.commons.system.ObjectHelper;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.service.card.CardService;
import platform.service.deck.DeckRepairer;
import platform.service.profile.ProfileService;

public class OfferedCardProcessor {

    private final ProfileService profileService;
    private final CardService cardService;
    private final DeckRepairer deckRepairer;

    public OfferedCardProcessor(ProfileService profileService, CardService cardService, DeckRepairer deckRepairer) {
        this.profileService = profileService;
        this.cardService = cardService;
        this.deckRepairer = deckRepairer;
    }

    public void processCard(Card card) {
        ObjectHelper.verifyNotNull("Card", card);

        // The profile is looked up on every call, and a missing one is a setup error raised as
        // RuntimeException before the card is touched.
        Profile marketplaceProfile = this.profileService.getByUuid("@marketplace");

        if (marketplaceProfile == null) {
            throw new RuntimeException("Marketplace profile (@marketplace) is missing in database.");
        }

        // The owner changes first, and then the card's id goes to the deck repairer so decks
        // holding it can be repaired once it has left its seller.
        this.cardService.changeOwner(card, marketplaceProfile.id());
        this.deckRepairer.repairDecksWithCards(card.id());
    }

}
