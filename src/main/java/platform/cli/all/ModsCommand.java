/*
 * Lists the moderators returned by ServerProfile.findModerators as one reply, each name on its own
 * line in gold colour tags. It accepts no arguments.
 */
package platform.cli.all;

import java.util.List;

import platform.cli.AbstractCliCommand;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.ServerProfile;

public class ModsCommand extends AbstractCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		// Any argument at all, even one word, makes the command fail instead of being ignored.
		if(!args.isEmpty()) return new CliResponse(false, getAction() + " takes no arguments.");
		List<ServerProfile> mods = ServerProfile.findModerators();
		String modList = "Online moderators:";
		// With no moderators found the reply is only the "Online moderators:" header.
		for (ServerProfile mod : mods)
			modList += "\n- " + "<color=#eebb00>" + mod.profileName() + "</color>";
		return new CliResponse(true, modList);
	}

	@Override
	public boolean respondsTo(String action) {
		return action.equalsIgnoreCase(getAction());
	}

	@Override
	public String getAction()  {
		return "mods";
	}

	@Override
	public String usage() {
		return "/mods";
	}

	@Override
	public String description() {
		return "Lists all online moderators.";
	}

	@Override
	public boolean usableBy(Profile.AdminRole adminRole) {
		return true;
	}
}
