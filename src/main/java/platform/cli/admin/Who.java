/*
 * Admin command that reports each profile in UserRegistry with the names of its rooms and whether
 * it has a game that is not yet over.
 */
package platform.cli.admin;

import battle.Game;

import java.util.Collection;
import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.service.GameRegistry;
import platform.service.Room;
import platform.service.RoomRegistry;
import platform.service.UserRegistry;

public class Who extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		StringBuilder resp = new StringBuilder();
		resp.append("Online users:\n");

		Collection<Profile> profiles = UserRegistry.allProfiles();
		for (Profile profile : profiles) {
			List<Room> rooms = RoomRegistry.roomsFor(profile);
			StringBuilder roomNames = new StringBuilder();
			// The separator goes only between names, so rooms A and B give 'A, B' and no rooms
			// give an empty pair of brackets.
			for (int i = 0; i < rooms.size(); ++i) {
				roomNames.append(rooms.get(i).name);
				if (i < rooms.size() - 1) {
					roomNames.append(", ");
				}
			}

			// A profile counts as playing only when gameFor returns a game and isGameOver is
			// false, so a finished game still shows 'no'.
			Game game = GameRegistry.gameFor(profile);
			boolean playing = false;
			if (game != null)
				playing = !game.isGameOver();

			resp.append("\n").append(profile.name)
					.append(" -- rooms[").append(roomNames)
					.append("] playing[").append(playing ? "yes" : "no").append("]");
		}

		return new CliResponse(true, resp.toString());
	}

	@Override
	public String getAction() {
		return "who";
	}

	@Override
	public String usage() {
		return "/who";
	}

	@Override
	public String description() {
		return "List online users and their current status.";
	}

}
