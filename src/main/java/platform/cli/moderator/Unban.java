/*
 * Lifts a user's ban from a named room. The user and then the room must both resolve before
 * ModeratorService.unban is called.
 */
package platform.cli.moderator;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.service.Room;
import platform.service.moderator.ModeratorService;

public class Unban extends ModeratorCliCommand {

    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        // Exactly two arguments, user and room; unlike Ban there is no duration.
        if (args.size() != 2) {
            return new CliResponse(false, getAction() + " takes <username> <room> as arguments");
        }
        String username = args.get(0);
        Profile userProfile = Profile.findByName(username);
        if (userProfile == null) {
            return new CliResponse(false, "No such username.");
        }
        // The room is checked only after the user, so an unknown user is reported first even if
        // the room is also wrong.
        Room room = Room.findByName(args.get(1));
        if (room == null) {
            return new CliResponse(false, "No such room name.");
        }
        ModeratorService.unban(userProfile, room);
        // The reply uses the room's stored name rather than the argument as typed.
        return new CliResponse(true, "Unbanned " + username + " from " + room.name + ".");
    }


    @Override
    public String getAction() {
        return "unban";
    }

    @Override
    public String usage() {
        return "/unban <username> <room>";
    }

    @Override
    public String description() {
        return "Unbans a user from a room.";
    }


}
