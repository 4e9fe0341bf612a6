/*
 * Admin command that sets a named profile's account password to a given temporary value through
 * AccountEntity.setPassword and reports whether that call succeeded.
 */
package platform.cli.admin;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.account.AccountEntity;

public class ResetPasswordCommand extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		if (args.size() != 2)
			return new CliResponse(false, "Illegal number of arguments.");

		// Only the name is lowercased for the lookup; the password is read from argsUnchanged, so
		// it is kept as typed.
		String profileName = args.get(0).toLowerCase();
		Profile profile = Profile.findByName(profileName);

		if (profile == null)
			return new CliResponse(false, "Could not find user " + args.get(0) + ".");

		// A false return from setPassword is reported to the admin as an unexpected failure.
		if (!AccountEntity.setPassword(profile, argsUnchanged.get(1)))
			return new CliResponse(false, "Could not reset the password for " + profile.name + ". (This shouldn't happen. Report this to the developers!)");

		return new CliResponse(true, "Successfully reset the password for " + profile.name);
	}

	@Override
	public String getAction() {
		return "resetPassword";
	}

	@Override
	public String usage() {
		return "/resetPassword username newTemporaryPassword";
	}

	@Override
	public String description() {
		return "Resets a user's password to a chosen temporary one. This password needs to be communicated to the player.";
	}

}
