/*
 * Common handling for queued multiplayer requests. It runs a moderation check, then deck
 * existence, then deck validation. Only if all three pass is the sender added to MatchService's
 * queue for the subclass's game type.
 */
package platform.message.play;

import battle.Game;

import platform.message.Message;
import platform.model.entity.deck.DeckEntity;
import platform.service.matching.MatchService;
import platform.service.moderator.ModeratorService;

public abstract class PlayRatingBasedGameMessage extends PlayGameMessage {

    public String deck;
    /**
     * Fixed by the subclass constructor and marked transient, so it is not part of the message's
     * serialized form.
     */
    private transient Game.GameType gameType;

    protected PlayRatingBasedGameMessage(Game.GameType gameType) {
        this.gameType = gameType;
    }

    @Override
    public Message handle() {

        if (ModeratorService.isRestricted(sender)) {
            return restrictedFail();
        }

        // Existence is checked before validation, so an unknown name gets its own reply and never
        // reaches DeckEntity.setInvalid.
        if (!DeckEntity.exists(sender, deck)) {
            return fail("Unknown deck");
        }
        Message invalid = failIfInvalid(sender, deck);
        if (invalid != null) {
            return invalid;
        }

        MatchService.addToQueue(gameType, sender, deck);

        return ok();
    }
}
