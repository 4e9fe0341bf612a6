/*
 * Gives the target's player a borrowed copy of the cards from a randomly picked lab entry's custom
 * deck.
 */
package battle.setup.function.deck;

import battle.Deck;
import battle.setup.function.Target;

import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.card.BorrowedCard;
import platform.model.entity.card.Card;
import platform.model.entity.deck.CustomDeckCardEntity;
import platform.model.entity.deck.CustomDeckEntity;
import platform.model.entity.lab.LabEntryEntity;
import platform.service.lab.LabService;
import platform.util.IllegalActionException;

public class BorrowLabDeckSetup implements DeckSetup
{
	private final Target target;

	public BorrowLabDeckSetup(Target target)
	{
		this.target = target;
	}

	@Override
	public boolean isFor(Target target) {
		return this.target == target;
	}

	@Override
	public Deck getDeck(Profile profile, String deckName)
	{
		// A null entry means there is nothing to pick, so setup stops with IllegalActionException.
		final LabEntryEntity labEntry = LabService.getRandomEntry();
		if (labEntry == null)
		{
			throw new IllegalActionException("Could not find any active deck.");
		}

		final CustomDeckEntity deck = CustomDeckEntity.findById(labEntry.customDeckId);
		final List<Card> cards = CustomDeckCardEntity.findCards(deck.id());
		// Cards become borrowed ones tied to the requesting profile's id, and the deck keeps the
		// custom deck's id.
		return new Deck(BorrowedCard.toBorrowedCards(cards, profile.id()), deck.id());
	}

}
