/*
 * Deck source for one setup target, building a deck from a profile and deck name.
 */
package battle.setup.function.deck;

import battle.Deck;
import battle.setup.function.TargetSetup;

import platform.model.entity.Profile;

public interface DeckSetup extends TargetSetup
{
	public Deck getDeck(Profile profile, String deckName);
}
