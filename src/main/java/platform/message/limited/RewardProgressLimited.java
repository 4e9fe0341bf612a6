package platform.message.limited;

import java.util.List;

import platform.message.Message;
import platform.service.limited.LimitedService;

/**
 * Sent from server to client with info about the progress in limited game
 * 
 * 
 */
public class RewardProgressLimited extends Message {

    /**
     * Reward levels are fetched at construction; the maxima match LimitedDeckInfo.
     */
    private final List<LimitedService.Reward> rewardLevels = LimitedService.getRewardLevels();
    private final int wins;
    private final int winsMax = 5;
    private final int losses;
    private final int lossesMax = 2;

    /**
     * Constructor
     *
     * @param wins
     * @param losses
     */
    public RewardProgressLimited(int wins, int losses) {
        this.wins = wins;
        this.losses = losses;
    }
}
