/*
 * Combines two or more deck setups into one, concatenating the cards each builds. At most one part
 * may be a player-chosen deck, a default or limited setup, and its presence is remembered so
 * callers can ask whether the player must pick a deck. A separate build keeps only the borrowed
 * parts, and descriptions are joined from the parts that provide them.
 */
package battle.setup.function.deck;

import battle.Deck;
import battle.setup.function.SetupMap;
import battle.setup.function.Target;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;

public class DeckSetups implements DeckSetup, UntypedDeckDescription
{
	private final List<DeckSetup> deckSetups;
	private final boolean chooseDeck;

	public DeckSetups(List<DeckSetup> deckSetups)
	{
		if (deckSetups.size() < 2)
		{
			throw new platform.util.IllegalStateException("Can't create DeckSetups with less than two DeckSetups.");
		}

		// Counts parts that take the player's own deck; two or more would ask for a deck twice, so
		// construction fails.
		int chooseDeckCount = 0;
		for (DeckSetup deckSetup : deckSetups)
		{
			if (deckSetup instanceof DefaultDeckSetup ||
				deckSetup instanceof LimitedDeckSetup)
			{
				chooseDeckCount++;
			}
		}

		if (chooseDeckCount >= 2)
		{
			throw new platform.util.IllegalStateException("Can't choose deck more than once. Has " + chooseDeckCount + ".");
		}

		this.deckSetups = deckSetups;
		chooseDeck = chooseDeckCount > 0;
	}

	@Override
	public Deck getDeck(Profile profile, String deckName)
	{
		List<Card> cards = Lists.newArrayList();
		for (DeckSetup deckSetup : deckSetups)
		{
			cards.addAll(deckSetup.getDeck(profile, deckName).getCards());
		}
		// The merged deck gets id 0 rather than any part's id.
		return new Deck(cards, 0);
	}

	public Deck getBorrowedDeck(Profile profile, String deckName)
	{
		List<Card> cards = Lists.newArrayList();
		for (DeckSetup deckSetup : deckSetups)
		{
			if (SetupMap.isBorrowedDeck(deckSetup))
			{
				cards.addAll(deckSetup.getDeck(profile, deckName).getCards());
			}
		}
		return new Deck(cards, 0);
	}

	@Override
	public boolean isFor(Target target)
	{
		// The target is read from the first setup only; the others are not consulted.
		return deckSetups.get(0).isFor(target);
	}

	public boolean shouldChooseDeck()
	{
		return chooseDeck;
	}

	public boolean isBorrowingCards()
	{
		for (DeckSetup ds : deckSetups)
		{
			if (SetupMap.isBorrowedDeck(ds)) { return true; }
		}

		return false;
	}

	@Override
	public String untypedDescription(boolean fromYourPerspective)
	{
		StringBuilder sb = new StringBuilder();
		for (DeckSetup ds : deckSetups)
		{
			if (!(ds instanceof UntypedDeckDescription)) { continue; }

			String description = ((UntypedDeckDescription) ds).untypedDescription(fromYourPerspective);
			if (description != null)
			{
				sb.append(description);
			}
		}

		return sb.toString();
	}
}
