/*
 * Loads the player's own named deck, checks it against the deck rules unless the profile is a
 * robot, and describes itself as the player choosing a deck.
 */
package battle.setup.function.deck;

import battle.Deck;
import battle.ai.profile.Robot;
import battle.setup.function.Target;

import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;

public class DefaultDeckSetup implements DeckSetup, UntypedDeckDescription
{
	private final Target target;

	public DefaultDeckSetup(Target target)
	{
		this.target = target;
	}

	@Override
	public boolean isFor(Target target)
	{
		if (this.target != null)
		{
			return this.target == target;
		}

		// Without a target this setup applies to any target.
		return true;
	}

	@Override
	public Deck getDeck(Profile profile, String deckName)
	{
		final DeckEntity d = DeckEntity.findFor(profile, deckName);
		validateDeck(profile, d);
		return new Deck(d);
	}

	private void validateDeck(Profile profile, DeckEntity deck)
	{
		if (deck == null)
		{
			// A missing deck fails setup before any rule check.
			throw new InvalidDeckException("Trying to sign in to a battle with non-existant deck.");
		}

		// Robot decks don't need to follow the same rules as the normal decks.
		if (profile instanceof Robot) { return; }

		final List<DeckUtil.ValidationError> errors = DeckUtil.validate(deck.getCards());
		if (!errors.isEmpty())
		{
			// A rule-breaking deck is marked invalid and saved before the exception, so the flag
			// persists even though setup fails; the message carries only the first error.
			deck.valid = false;
			deck.save();

			throw new InvalidDeckException("The deck " + deck.name() + " is invalid. " + errors.get(0).msg);
		}
	}

	@Override
	public String untypedDescription(boolean fromYourPerspective)
	{
		return (fromYourPerspective ? "- You" : "- Your opponent") + " choose a deck.\n";
	}
}
