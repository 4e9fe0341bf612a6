/*
 * Deletes one stored custom game by id, but only after checking that it exists and belongs to the
 * sender.
 */
package platform.message.customgame;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.customgame.CustomGameEntity;

/**
 * Delete a custom game
 */
public class DeleteCustomGame extends ReceivableMessage {
    /**
     * Id sent by the client; an unknown id gives a failure reply naming the id.
     */
    public int customGameId;

    public DeleteCustomGame() {
    }

    @Override
    public Message handle() {
        CustomGameEntity cge = CustomGameEntity.find(customGameId);
        if (cge == null) {
            return fail("Can't find a ruleset with id " + customGameId);
        }
        // Compares the stored profileId with the sender's id using equals, so a game owned by
        // someone else gets a failure and nothing is deleted.
        if (!cge.profileId.equals(sender.id())) {
            return fail("You can only delete your own rulesets.");
        }
        cge.delete();
        return ok();
    }
}
