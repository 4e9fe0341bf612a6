/*
 * Moderator command that bans a named user from a named room for a duration. It resolves the user
 * first and then the room, and each lookup fails with its own message. It then takes the optional
 * duration through Time.cliTimeToMs, or 30 minutes if none is given, and hands the ban to
 * ModeratorService.ban.
 */
package platform.cli.moderator;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.service.Room;
import platform.service.moderator.ModeratorService;
import platform.util.Time;

public class Ban extends ModeratorCliCommand {

    /**
     * 30 × 60 × 1000 = 1,800,000 milliseconds.
     */
    public static final long DEFAULT_BAN_TIME = 1800000; // 30 minutes.

    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        if (args.size() != 2 && args.size() != 3) {
            return new CliResponse(false, getAction() + " takes <username> <room> [duration] as arguments");
        }
        String username = args.get(0);
        // If the user is unknown, the command returns here before the room or duration is looked
        // at.
        Profile userProfile = Profile.findByName(username);
        if (userProfile == null) {
            return new CliResponse(false, "No such username.");
        }
        Room room = Room.findByName(args.get(1));
        if (room == null) {
            return new CliResponse(false, "No such room name.");
        }
        try {
            // A third argument such as "1h" is converted by Time.cliTimeToMs; with two arguments
            // the default applies.
            long banTime = args.size() == 3 ? Time.cliTimeToMs(args.get(2)) : DEFAULT_BAN_TIME;
            ModeratorService.ban(userProfile, room, banTime);
            // The reply uses the room's stored name, which may differ from the argument as typed.
            return new CliResponse(true, "Banned " + username + " from " + room.name + ".");
        } catch (NumberFormatException nfe) {
            return new CliResponse(false, "Could not parse duration.");
        }
    }


    @Override
    public String getAction() {
        return "ban";
    }

    @Override
    public String usage() {
        return "/ban <username> <room> [duration]  duration is in min, hours or days e.g. '12m', '1h' or '4d'. Max time is 7 days, default 30 minutes.";
    }

    @Override
    public String description() {
        return "Bans a user for a period of time.";
    }


}
