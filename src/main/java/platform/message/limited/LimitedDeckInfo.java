/*
 * Extends deck info with tournament progress, worked out from the entry's remaining games and wins
 * against fixed caps of 6 games, 5 wins and 2 losses.
 */
package platform.message.limited;

import platform.model.entity.deck.DeckInfo;
import platform.model.entity.limited.LimitedDeckEntity;
import platform.model.entity.limited.LimitedEntity;

/**
 * Information about limited deck
 * 
 * 
 */
public class LimitedDeckInfo extends DeckInfo {

    final private int gamesLeft;
    final private int wins;
    final private int winsMax = 5;
    final private int gamesPlayed;
    final private int gamesMax = 6;
    final private int losses;
    final private int lossesMax = 2;

    /**
     * Constructor
     * 
     * @param le
     * @param lde
     */
    public LimitedDeckInfo(LimitedEntity le, LimitedDeckEntity lde) {
        super(lde.name, lde.resources, true, lde.updated, null);
        this.gamesLeft = le.gamesLeft.byteValue();
        this.wins = le.wins;
        // Games played and losses are derived rather than stored: gamesLeft 2 and wins 3 give
        // gamesPlayed 6 - 2 = 4 and losses 4 - 3 = 1, so every played game counts as either a win
        // or a loss.
        this.gamesPlayed = gamesMax - le.gamesLeft.byteValue();
        this.losses = gamesPlayed - le.wins;
    }

}
