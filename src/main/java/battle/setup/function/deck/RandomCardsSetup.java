/*
 * Gives the target's player a borrowed deck of a set number of random card types, drawn once at
 * construction. Every getDeck call reuses the same drawn ids, so repeated builds give the same
 * card types.
 */
package battle.setup.function.deck;

import battle.Deck;
import battle.setup.function.Target;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.store.RandomCardUtil;
import platform.model.entity.Profile;
import platform.util.DeckUtil;

public class RandomCardsSetup implements DeckSetup, UntypedDeckDescription
{
	private final Target target;
	private final int count;
	private final List<Short> cardTypeIds = Lists.newArrayList();

	public RandomCardsSetup(Target target, int count)
	{
		this.target = target;
		this.count = count;

		// A count of zero or less draws nothing, leaving an empty id list.
		for (int i = 0; i < count; i++)
		{
			cardTypeIds.add(RandomCardUtil.getRandomCardType().id());
		}
	}

	@Override
	public Deck getDeck(Profile profile, String deckName)
	{
		return DeckUtil.createBorrowedDeck(cardTypeIds, profile);
	}

	@Override
	public boolean isFor(Target target)
	{
		return this.target == target;
	}

	@Override
	public String untypedDescription(boolean fromYourPerspective)
	{
		final String prefix = fromYourPerspective ? "- You" : "- Your opponent";
		return prefix + " start with " + count + " random scrolls.\n";
	}
}
