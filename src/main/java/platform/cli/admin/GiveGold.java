/*
 * Admin command that adds gold to a named profile through TransactionService and then posts a new
 * ProfileDataInfo to that profile, so the profile receives its updated data.
 */
package platform.cli.admin;

import java.util.List;

import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.message.profile.ProfileDataInfo;
import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.service.TransactionService;

public class GiveGold extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		if (args.size() != 2)
			return new CliResponse(false, "Illegal number of arguments.");

		String profileName = args.get(0).toLowerCase();
		Profile profile = Profile.findByName(profileName);

		if (profile == null)
			return new CliResponse(false, "Could not find any user with that name.");

		String amountStr = args.get(1);
		// Integer.valueOf throws NumberFormatException on a non-numeric amount, and handle does
		// not catch it.
		int amount = Integer.valueOf(amountStr);
		// The allowed range is 1 to 50000 inclusive, so both 0 and 50001 are rejected.
		if (amount < 1) {
			return new CliResponse(false, "You must give at least 1 gold.");
		} else if (amount > 50000) {
			return new CliResponse(false, "Could not give more than 50000 gold at a time.");
		}

		// The ProfileDataInfo is constructed only after addGold returns.
		TransactionService.addGold(profile, amount);
		// Post updated profileDataInfo to profile
		MessageCenter.post(new ProfileDataInfo(profile), profile);

		return new CliResponse(true, "Successfully sent " + amount + " gold to " + profile.name);
	}

	@Override
	public String getAction() {
		return "giveGold";
	}

	@Override
	public String usage() {
		return "/giveGold name amount";
	}

	@Override
	public String description() {
		return "Gives new gold to a profile.";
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
