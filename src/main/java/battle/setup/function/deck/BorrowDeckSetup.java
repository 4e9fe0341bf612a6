/*
 * Supplies the target's player a deck copied as borrowed cards from a named deck owned by another
 * profile, looked up by that profile's id.
 */
package battle.setup.function.deck;

import battle.Deck;
import battle.setup.function.Target;

import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;

public class BorrowDeckSetup implements DeckSetup
{
	private final Target target;
	private final String fromProfileUuid;
	private final String deckToBorrow;

	public BorrowDeckSetup(Target target, String fromProfileUuid, String deckName)
	{
		this.target = target;
		this.fromProfileUuid = fromProfileUuid;
		this.deckToBorrow = deckName;
	}

	@Override
	public boolean isFor(Target target)
	{
		return this.target == target;
	}

	@Override
	public Deck getDeck(Profile profile, String deckName)
	{
		// The deckName argument is not used; the deck comes from the stored owner id and deck
		// name.
		final Profile owner = Profile.findById(fromProfileUuid);
		final DeckEntity de = DeckEntity.findFor(owner, deckToBorrow);
		return DeckUtil.createBorrowedDeck(de, profile);
	}
}
