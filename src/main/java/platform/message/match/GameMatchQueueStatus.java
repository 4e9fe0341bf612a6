/*
 * Outgoing status that reports whether the sender is in a queue and for which game type; both
 * values are fixed when the message is built.
 */
package platform.message.match;

import battle.Game;

import platform.message.Message;

public class GameMatchQueueStatus extends Message {

    public final boolean inQueue;
    public final Game.GameType gameType;

    public GameMatchQueueStatus(boolean inQueue, Game.GameType gameType) {
        this.inQueue = inQueue;
        this.gameType = gameType;
    }

}
