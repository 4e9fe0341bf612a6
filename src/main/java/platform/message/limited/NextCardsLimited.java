package platform.message.limited;

import java.util.List;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.limited.LimitedService;

/**
 * Sent to client with next card types to select between.
 * 
 * 
 */
public class NextCardsLimited extends Message {

    /**
     * Same group size of 4 as cardsPerRow in GetInformationLimited.
     */
    private final int CARDS_PER_ROW = 4;
    private List<Short> cardTypes;

    /**
     * Constructor
     * 
     * @param profile
     */
    public NextCardsLimited(Profile profile) {
        // The types are fetched once, at construction.
        this.cardTypes = LimitedService.getNextCardTypes(profile);
    }

}
