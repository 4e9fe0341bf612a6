/*
 * Shared deck check for the play requests, where any DeckUtil validation error stops the request.
 */
package platform.message.play;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;

// Base for game initiating messages
public abstract class PlayGameMessage extends ReceivableMessage {

    /**
     * Returns null when DeckUtil.validate finds no errors. Otherwise it marks the deck invalid
     * through DeckEntity and returns a fail reply quoting only the first error's text. Callers
     * therefore go on only when the result is null.
     */
    public Message failIfInvalid(Profile owner, String deckName) {
        List<DeckUtil.ValidationError> errors = DeckUtil.validate(owner, deckName);
        if (errors.isEmpty()) {
            return null;
        } else {
            DeckEntity.setInvalid(owner, deckName);
            return fail("The deck " + deckName + " is not valid. " + errors.get(0).msg);
        }
    }

}
