/*
 * Admin command that creates one new card of a named type for a profile and sets the card's level
 * from a 1-based tier. It checks the argument count, the profile, the tier range and the card type
 * in that order. It then creates and saves the card through CardCreationUtil and saves it again
 * after changing the level.
 */
package platform.cli.admin;

import java.util.List;

import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.CardCreationUtil;

public class GiveCard extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		// At least three arguments are needed: the profile name, the tier, and a card name that
		// may span the remaining arguments.
		if (args.size() <= 2)
			return new CliResponse(false, "Illegal number of arguments. Expected 3.");

		String profileName = args.get(0).toLowerCase();
		Profile profile = Profile.findByName(profileName);

		if (profile == null)
			return new CliResponse(false, "Could not find any user with that name.");

		// Byte.valueOf throws NumberFormatException on non-numeric input or on values outside the
		// byte range, such as 300.
		byte tier = Byte.valueOf(args.get(1));
		if (tier < 1 || tier > 3)
			return new CliResponse(false, "Tier should be in range 1-3");
		tier -= 1; // tiers are given 1-based, card levels are 0-based

		String cardName = getRemainingAsOne(args, 2);
		CardType ct = CardType.findByNameNoThrow(cardName);

		if (ct == null)
			return new CliResponse(false, "No card with the name '" + cardName + "' was found.");

		// Each returned card is saved again after its level is set, so tier 3 is stored as level
		// 2.
		List<Card> cards = CardCreationUtil.giveCardsAndSave(1, profile, ct, true, false);
		for (Card c : cards) {
			c.level = tier;
			c.save();
		}

		return new CliResponse(true, "Successfully gave " + ct.name + " to " + profile.name);
	}

	@Override
	public String getAction() {
		return "giveCard";
	}

	@Override
	public String usage() {
		return "/giveCard name tier[1-3] cardName";
	}

	@Override
	public String description() {
		return "Gives a new card with a specified tier to a profile.";
	}

	@Override
	public boolean respondsTo(String action) {
		return action.toLowerCase().equals(getAction().toLowerCase());
	}

	@Override
	public boolean usableInLocation(Cli.UserLocation location) {
		return true;
	}

}
