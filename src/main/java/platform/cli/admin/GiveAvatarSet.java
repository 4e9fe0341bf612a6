/*
 * Admin command that grants an avatar outfit to a profile. It finds the outfit by name, finds the
 * store item that references the outfit's id, and buys that item for the profile with
 * PayType.Free. Each failed lookup returns an error response before anything is bought.
 */
package platform.cli.admin;

import java.util.List;

import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.avatar.AvatarOutfitEntity;
import platform.model.entity.store.StoreItemEntity;
import platform.service.store.StoreService;

public class GiveAvatarSet extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		if (args.size() <= 1)
			return new CliResponse(false, "Illegal number of arguments.");

		String profileName = args.get(0).toLowerCase();
		Profile profile = Profile.findByName(profileName);

		if (profile == null)
			return new CliResponse(false, "Could not find any user with that name.");

		// The set name is built from all arguments from index 1 onward, so set names of several
		// words can be given.
		String setName = getRemainingAsOne(args, 1);
		AvatarOutfitEntity aoe = AvatarOutfitEntity.findByName(setName);

		if (aoe == null)
			return new CliResponse(false, "No avatar set with the name '" + setName + "' was found.");

		// The outfit id goes through intValue() and is widened back to long, because findByRefId
		// is called with a long.
		StoreItemEntity sie = StoreItemEntity.findByRefId((long) aoe.id().intValue());
		if (sie == null)
			return new CliResponse(false, "Could not find avatar set with name " + setName + " in the store.");

		// PayType.Free sends the grant through the normal store purchase at no cost.
		StoreService.buyStoreItem(profile, sie.id(), StoreService.PayType.Free);

		return new CliResponse(true, "Successfully unlocked avatar set '" + aoe.name + " for " + profile.name);
	}

	@Override
	public String getAction() {
		return "giveAvatarSet";
	}

	@Override
	public String usage() {
		return "/giveAvatarSet name avatarSetName";
	}

	@Override
	public String description() {
		return "Gives an avatar set to a profile.";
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
