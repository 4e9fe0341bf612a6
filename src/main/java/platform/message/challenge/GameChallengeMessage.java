package platform.message.challenge;

import platform.message.ReceivableMessage;

/**
 * The superclass for messages involved with the challenge system.
 * <p>
 * The system allows for a user to challenge another user to a game.
 */
public abstract class GameChallengeMessage extends ReceivableMessage {

}
