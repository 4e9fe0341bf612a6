package platform.message.spectate;

import platform.message.Message;

/**
 * Tells the players of a game how many spectate it.
 */
public class SpectateUpdateCount extends Message {
    /**
     * Fixed when the message is built, so every player is sent the same count.
     */
    public final int spectators;

    public SpectateUpdateCount(int spectators) {
        this.spectators = spectators;
    }
}
