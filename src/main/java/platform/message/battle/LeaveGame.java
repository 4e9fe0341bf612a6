/*
 * Lets a player leave a finished game and tells the opponent. Because it implements
 * NoGameRequired, game may be null, and then the request is ignored; leaving a game still in
 * progress throws.
 */
package platform.message.battle;

import battle.GameUtil;

import platform.message.Message;
import platform.service.MessageCenter;
import platform.util.IllegalActionException;

public class LeaveGame extends GameMessage implements NoGameRequired {
	@SuppressWarnings({ "FieldCanBeLocal", "unused" })
	String from;

	@Override
	public Message handle() {
		if (game == null)
			return null;
		if (!game.isGameOver())
			throw new IllegalActionException("Can only leave game that has ended");
		// from is filled with the sender's name before this same message is forwarded to the
		// opponent.
		from = sender.name;
		MessageCenter.post(this, GameUtil.opponentFor(game, sender));
		return null;
	}
}
