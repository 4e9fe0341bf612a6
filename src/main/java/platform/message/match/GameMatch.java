/*
 * Outgoing message that carries the game type of a match, fixed once when the message is built.
 */
package platform.message.match;

import battle.Game;

import platform.message.Message;

public class GameMatch extends Message {

    public final Game.GameType gameType;

    public GameMatch(Game.GameType gameType) {
        this.gameType = gameType;
    }
}
