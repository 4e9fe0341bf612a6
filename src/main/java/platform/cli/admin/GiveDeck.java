/*
 * Admin command that gives a profile a deck owned by the deck template profile. If the template
 * deck has a store item, that item is bought for the profile with PayType.Free; otherwise
 * DeckCreationUtil.giveTemplateDeck is called with the deck name.
 */
package platform.cli.admin;

import java.util.List;

import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.store.StoreItemEntity;
import platform.service.store.StoreService;
import platform.util.DeckCreationUtil;
import platform.util.ProfileUtil;

public class GiveDeck extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		// /giveDeck <name> deckName

		if (args.size() <= 1)
			return new CliResponse(false, "Illegal number of arguments.");

		String profileName = args.get(0).toLowerCase();
		Profile profile = Profile.findByName(profileName);

		if (profile == null)
			return new CliResponse(false, "Could not find any user with that name.");

		// The deck name is built from all arguments from index 1 onward, so deck names of several
		// words can be given.
		String deckName = getRemainingAsOne(args, 1);

		// The deck is looked up by name among the template profile's decks, and its id serves as
		// the reference key for a matching store item.
		DeckEntity de = DeckEntity.findFor(ProfileUtil.findDeckTemplateProfile(), deckName);
		StoreItemEntity sie = StoreItemEntity.findByRefId(de.id());
		if (sie != null)
			StoreService.buyStoreItem(profile, sie.id(), StoreService.PayType.Free);
		else
			DeckCreationUtil.giveTemplateDeck(profile, deckName, true);

		return new CliResponse(true, "Successfully gave " + deckName + " to " + profile.name);
	}

	@Override
	public String getAction() {
		return "giveDeck";
	}

	@Override
	public String usage() {
		return "/giveDeck name deckName";
	}

	@Override
	public String description() {
		return "Gives a template deck to a profile.";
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
