/*
 * Gives the target's player a borrowed deck built from a fixed list of card type ids.
 */
package battle.setup.function.deck;

import battle.Deck;
import battle.setup.function.Target;

import java.util.List;

import platform.model.entity.Profile;
import platform.util.DeckUtil;

public class CustomDeckSetup implements DeckSetup
{
	private final Target target;
	private final List<Short> cardTypeIds;

	public CustomDeckSetup(Target target, List<Short> cardTypeIds)
	{
		this.target = target;
		this.cardTypeIds = cardTypeIds;

		// An empty id list is rejected at construction with IllegalArgumentException.
		if (cardTypeIds.isEmpty())
		{
			throw new IllegalArgumentException("A deck needs at least one scroll.");
		}
	}

	@Override
	public boolean isFor(Target target) {
		return this.target == target;
	}

	@Override
	public Deck getDeck(Profile profile, String deckName)
	{
		return DeckUtil.createBorrowedDeck(cardTypeIds, profile);
	}
}
