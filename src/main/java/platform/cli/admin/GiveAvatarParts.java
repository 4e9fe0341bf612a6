/*
 * Admin command that unlocks avatar part types for a named profile. It first resolves every id to
 * an AvatarTypeEntity and returns an error before unlocking anything if one is missing. Then it
 * unlocks each part that is neither COMMON nor already unlocked and reports the ids it skipped.
 * respondsTo matches the action case-insensitively, and usableInLocation accepts every location.
 */
package platform.cli.admin;

import com.google.common.collect.Lists;

import java.util.List;

import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.avatar.AvatarTypeEntity;
import platform.model.entity.avatar.AvatarUnlockEntity;

public class GiveAvatarParts extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		// /giveAvatarParts <name> id1 id2 ...

		if (args.size() <= 1)
			return new CliResponse(false, "Illegal number of arguments.");

		String profileName = args.get(0).toLowerCase();
		Profile profile = Profile.findByName(profileName);

		if (profile == null)
			return new CliResponse(false, "Could not find any user with that name.");

		List<AvatarTypeEntity> toGive = Lists.newArrayList();
		for (int i = 1; i < args.size(); i++) {
			// Integer.valueOf throws NumberFormatException on a non-numeric id, and handle does
			// not catch it.
			Integer typeId = Integer.valueOf(args.get(i));
			AvatarTypeEntity ate = AvatarTypeEntity.find(typeId);

			if (ate == null)
				return new CliResponse(false, "One of the part types doesn't exist: " + typeId);

			toGive.add(ate);
		}

		// COMMON parts and parts the profile already owns go into notGiven; giving ids 4 and 7
		// when 7 is owned unlocks 4 and reports [7].
		List<Integer> notGiven = Lists.newArrayList();
		for (AvatarTypeEntity ate : toGive) {
			if (ate.type == AvatarTypeEntity.Type.COMMON || AvatarUnlockEntity.hasUnlocked(profile, ate))
				notGiven.add(ate.id());
			else
				AvatarUnlockEntity.unlock(profile, ate);
		}

		return new CliResponse(true, "Successfully gave avatar parts to " + profile.name + (notGiven.isEmpty() ? "." : " Was already unlocked: " + notGiven.toString()));
	}

	@Override
	public String getAction() {
		return "giveAvatarParts";
	}

	@Override
	public String usage() {
		return "/giveAvatarParts name id_1 ... id_n";
	}

	@Override
	public String description() {
		return "Gives one or more parts to a profile.";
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
