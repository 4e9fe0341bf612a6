/*
 * Admin command that promotes a profile to Moderator or demotes a Moderator to None, based on a
 * flag read by parseBoolean.
 */
package platform.cli.admin;

import java.util.List;

import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;

public class SetModerator extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		if (args.size() != 2)
			return new CliResponse(false, "Illegal number of arguments.");

		String profileName = args.get(0).toLowerCase();
		Profile profile = Profile.findByName(profileName);

		if (profile == null)
			return new CliResponse(false, "Could not find any user with that name.");

		boolean mod = parseBoolean(args.get(1));

		if (mod) {
			// Promotion is refused for anyone already at Moderator or higher, so this path never
			// lowers an Admin to Moderator.
			if (profile.adminRole.isAtLeast(Profile.AdminRole.Moderator))
				return new CliResponse(false, profileName + " is already at least a moderator.");

			profile.adminRole = Profile.AdminRole.Moderator;
		}
		else {
			// Demotion applies only to an exact Moderator; an Admin fails this check as not a
			// moderator and keeps the role.
			if (profile.adminRole != Profile.AdminRole.Moderator)
				return new CliResponse(false, profileName + " is not a moderator.");

			profile.adminRole = Profile.AdminRole.None;
		}

		// The reply uses the lowercased lookup name, not profile.name.
		return new CliResponse(true, "Successfully changed rights for " + profileName + " to " + (mod ? "moderator" : "none"));
	}

	@Override
	public String getAction() {
		return "setModerator";
	}

	@Override
	public String usage() {
		return "/setModerator name 0|1";
	}

	@Override
	public String description() {
		return "Promotes or demotes a profile to moderator or not.";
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
