/*
 * Admin command that resets the rating in a profile's ProfileData, creating that data if it is
 * absent, and then posts an updated ProfileDataInfo to the profile.
 */
package platform.cli.admin;

import java.util.List;

import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.message.profile.ProfileDataInfo;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.service.MessageCenter;

public class ResetRating extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		// Exactly one argument, the profile name, is accepted.
		if (args.size() != 1)
			return new CliResponse(false, "Illegal number of arguments.");

		String profileName = args.get(0).toLowerCase();
		Profile profile = Profile.findByName(profileName);

		if (profile == null)
			return new CliResponse(false, "Could not find any user with that name.");

		// Because of findOrCreate, a profile with no stored data still succeeds, and the update
		// message is built only after the reset.
		ProfileData.findOrCreate(profile).resetRating();
		// Post updated profileDataInfo to profile
		MessageCenter.post(new ProfileDataInfo(profile), profile);

		return new CliResponse(true, "Successfully reset the rating for " + profile.name);
	}

	@Override
	public String getAction() {
		return "resetRating";
	}

	@Override
	public String usage() {
		return "/resetRating name";
	}

	@Override
	public String description() {
		return "Resets the rating for a user.";
	}

	@Override
	public boolean respondsTo(String action) {
		// Both sides are lowercased, so 'RESETRATING' and 'resetrating' both match.
		return action.toLowerCase().equals(getAction().toLowerCase());
	}

	@Override
	public boolean usableInLocation(Cli.UserLocation location) {
		return true;
	}

}
