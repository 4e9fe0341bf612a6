/*
 * Base for messages about the sender's current game. init runs the base setup, then looks up the
 * game in GameRegistry and throws when there is none. Messages that implement NoGameRequired are
 * exempt, and for them game may stay null.
 */
package platform.message.battle;

import battle.Game;

import platform.message.ReceivableMessage;
import platform.service.GameRegistry;

public abstract class GameMessage extends ReceivableMessage {
    /**
     * transient keeps the game out of serialization.
     */
    public transient Game game;

    @Override
    public void init() {
        super.init();
        game = GameRegistry.gameFor(sender);
        if (!(this instanceof NoGameRequired) && game == null)
            throw new platform.util.IllegalStateException("No game, msg: " + msgName());
    }
}
