/*
 * Gives the target's player whatever deck the limited service returns for the profile and deck
 * name, with no check here.
 */
package battle.setup.function.deck;

import battle.Deck;
import battle.setup.function.Target;

import platform.model.entity.Profile;
import platform.service.limited.LimitedService;

public class LimitedDeckSetup implements DeckSetup
{
	private final Target target;

	public LimitedDeckSetup(Target target)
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
		return LimitedService.getDeck(profile, deckName);
	}

}
