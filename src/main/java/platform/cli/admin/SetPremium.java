/*
 * Admin command that switches a profile between premium and demo through ProfileUtil.setToPremium
 * or setToDemo, and refuses when the profile is already in the requested state.
 */
package platform.cli.admin;

import java.util.List;

import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.util.ProfileUtil;

public class SetPremium extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		if (args.size() != 2)
			return new CliResponse(false, "Illegal number of arguments.");

		String profileName = args.get(0).toLowerCase();
		Profile profile = Profile.findByName(profileName);

		if (profile == null)
			return new CliResponse(false, "Could not find any user with that name.");

		// usage advertises 0 or 1 for this flag, which is read by the inherited parseBoolean.
		boolean premium = parseBoolean(args.get(1));

		if (premium && profile.featureType == Profile.FeatureType.PREMIUM)
			return new CliResponse(false, "The profile already has unlocked the game.");

		// Any featureType other than PREMIUM counts as demo here, so a demotion request is refused
		// for all of them.
		if (!premium && profile.featureType != Profile.FeatureType.PREMIUM)
			return new CliResponse(false, "The profile is already demo.");

		if (premium)
			ProfileUtil.setToPremium(profile);
		else
			ProfileUtil.setToDemo(profile);

		return new CliResponse(true, premium ? "Successfully unlocked the game for " + profile.name : "Successfully changed to demo for " + profile.name);
	}

	@Override
	public String getAction() {
		return "setPremium";
	}

	@Override
	public String usage() {
		return "/setPremium name 0|1";
	}

	@Override
	public String description() {
		return "Unlocks the game for a profile (demo upgrade to premium).";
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
