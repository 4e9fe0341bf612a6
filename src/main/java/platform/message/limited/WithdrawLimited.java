package platform.message.limited;

import battle.Game;

import platform.message.Message;
import platform.model.entity.limited.LimitedEntity;
import platform.service.MessageCenter;
import platform.service.matching.MatchService;

public class WithdrawLimited extends LimitedMessage {

    /**
     * The name of the deck to withdraw with
     */
    private String deck;

    /**
     * @see platform.message.Message#handle()
     */
    @Override public Message handle() {
        LimitedEntity le = LimitedEntity.findUnclaimed(sender, deck);
        if (le == null) {
            throw new IllegalArgumentException(
                "Trying to withdraw with a non existing limited deck.");
        }
        
        //Set gamesLeft to 0 so that we can claim the reward (see RewardLimited)
        le.gamesLeft = (byte)0;
        // RewardLimited requires gamesLeft to be 0, so the assignment above must come first.
        MessageCenter.post(new RewardLimited(le), sender);
        // The sender also leaves the limited matchmaking queue.
        MatchService.removeFromQueue(Game.GameType.MP_LIMITED, sender);
        return ok();
    }
}
