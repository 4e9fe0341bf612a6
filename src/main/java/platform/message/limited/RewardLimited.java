/*
 * Describes the outcome of a finished limited run: deck name, the deck's cards, the reward for its
 * win count, and game counts. The constructor throws IllegalActionException for an entry with
 * games left, one already claimed, or one with no deck record. It only reports the reward;
 * SelectRewardLimited grants it and marks the entry claimed.
 */
package platform.message.limited;

import java.util.Collection;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.model.entity.limited.LimitedDeckEntity;
import platform.model.entity.limited.LimitedEntity;
import platform.service.limited.LimitedService;
import platform.util.IllegalActionException;

/**
 * Sent from server to clients with info about completed limited game
 * 
 * 
 */
public class RewardLimited extends Message {

    private final String deck;
    private final Collection<Card> cards;
    private final LimitedService.Reward reward;
    private final int gamesWon;
    private final int gamesPlayed;
    private final int gamesTotal;

    /**
     * Constructor
     * 
     * @param le
     *            the limited entity active
     */
    public RewardLimited(LimitedEntity le) {
        if (le.gamesLeft != 0) {
            throw new IllegalActionException("Limited tournament is not completed");
        }
        if (le.claimed) {
            throw new IllegalActionException("Limited reward already claimed");
        }
        LimitedDeckEntity lde = LimitedDeckEntity.find(le);
        if (lde == null) {
            throw new IllegalActionException("Limited entity has no deck coupled");
        }
        this.deck = lde.name;
        this.cards = LimitedService.getDeck(le).getCards();
        this.reward = LimitedService.calculateReward(le.wins);
        this.gamesWon = le.wins;
        this.gamesTotal = 6;
        // Since the constructor requires gamesLeft to be 0, gamesPlayed always comes out as 6,
        // including when WithdrawLimited forced gamesLeft to 0.
        gamesPlayed = gamesTotal - le.gamesLeft;
    }
}
