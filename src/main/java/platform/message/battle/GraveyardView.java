/*
 * Shows the graveyard of one side. WHITE or BLACK picks that player, and any other value, null
 * included, picks the sender's own player. In dev mode the request is refused with an
 * IllegalActionException.
 */
package platform.message.battle;

import battle.Color;
import battle.GameUtil;
import battle.Player;

import java.util.Collection;

import platform.Config;
import platform.message.Message;
import platform.model.entity.card.Card;
import platform.util.IllegalActionException;

public class GraveyardView extends GameMessage {

	public Color color;
	Collection<Card> cards;

	public GraveyardView() {
	}

	public GraveyardView(Color color, Player.Graveyard graveyard) {
		this.color = color;
		cards = graveyard.getCards();
	}

	@Override
	public Message handle() {
		if (Config.isDevMode())
			throw new IllegalActionException("Action not allowed");
		Player p;
		if (color == Color.WHITE)
			p = game.whitePlayer();
		else if (color == Color.BLACK)
			p = game.blackPlayer();
		else
			p = GameUtil.playerFor(game, sender);
		// color is passed back unchanged, so a request with no color gets a reply whose color is
		// null.
		return new GraveyardView(color, p.graveyard);
	}
}
