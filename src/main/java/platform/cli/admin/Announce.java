/*
 * Admin command that wraps the typed text in a colour tag and relays it as an AnnounceMessage to
 * the game and to the lobbies through RelayService.
 */
package platform.cli.admin;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.message.server.AnnounceMessage;
import platform.model.entity.Profile;
import platform.service.relay.RelayService;

public class Announce extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		if (args.size() < 1) {
			return new CliResponse(false, getAction() + " takes <message> as argument, ");
		}

		// The text comes from argsUnchanged rather than args, starting at index 0, so a message of
		// several words is sent with the characters the admin typed.
		String message = "<color=#ff9966>" + getRemainingAsOne(argsUnchanged, 0) + "</color>";

		RelayService.postToGameAndLobbies(new AnnounceMessage(message));
		return new CliResponse(true, "Announcement made.");
	}

	@Override
	public String getAction() {
		return "announce";
	}

	@Override
	public String usage() {
		return "/announce <message>";
	}

	@Override
	public String description() {
		return "Announce a message to all chat rooms, from user 'System'.";
	}

}
