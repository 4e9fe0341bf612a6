/*
 * Holds per-colour gold rewards plus optional tower challenge info and card lists for the winner
 * and loser; the setters return this so they can be chained.
 */
package battle.setup.function.end;

import java.util.List;

import platform.message.tower.GetTowerInfo;
import platform.model.entity.card.Card;
import platform.service.gold.GoldRewardService;

public class Rewards {


    /**
     * Shared empty instance with default gold rewards; its fields are mutable and the instance is
     * reused, so nothing should be set on it.
     */
    public static final Rewards NoReward = new Rewards();

    public final GoldRewardService.GoldReward whiteReward;
    public final GoldRewardService.GoldReward blackReward;

    public GetTowerInfo.ChallengeInfo challengeInfo;

    public List<Card> cardRewards;

    public List<Card> loserCardRewards;

    private Rewards() {
        this.whiteReward = new GoldRewardService.GoldReward();
        this.blackReward = new GoldRewardService.GoldReward();
        challengeInfo = null;
    }

    public Rewards(GoldRewardService.GoldReward whiteReward, GoldRewardService.GoldReward blackReward) {
        this.whiteReward = whiteReward;
        this.blackReward = blackReward;
        challengeInfo = null;
    }

    public Rewards set(GetTowerInfo.ChallengeInfo ci) {
        this.challengeInfo = ci;
        return this;
    }

    /**
     * Despite the generic name, this sets the winner's cards.
     */
    public Rewards set(List<Card> cardRewards) {
        this.cardRewards = cardRewards;
        return this;
    }

    public Rewards setLoserCardRewards(List<Card> cardRewards) {
        this.loserCardRewards = cardRewards;
        return this;
    }
}
