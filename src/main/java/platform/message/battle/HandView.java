/*
 * Describes cards shown as a hand: either the player's normal hand or the cards a sift rule
 * offers, told apart by type. handle posts the game's hand views for the sender through
 * MessageCenter and returns null, so the answer arrives only as posted messages.
 */
package platform.message.battle;

import battle.GameUtil;
import battle.Player;
import battle.rule.sift.SiftRule;

import java.util.List;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.service.MessageCenter;

public class HandView extends GameMessage {
	@SuppressWarnings({ "FieldCanBeLocal", "unused" })
	private final List<Card> cards;
	private final HandType type;
	private final int maxScrollsForCycle = 7;

	private enum HandType {
		Normal, Sift
	}

	public HandView(Player player) {
		type = HandType.Normal;
		cards = player.hand.getCards();
	}

	public HandView(SiftRule rule) {
		type = HandType.Sift;
		cards = rule.getCards();
	}

	@Override
	public Message handle() {
		MessageCenter.post(game.getHandViews(GameUtil.playerFor(game, sender)), sender);
		return null;
	}
}
