/*
 * Restricts a user, found by name, for a given duration or 4 hours by default. It works like Mute
 * but passes true to ModeratorService.mute.
 */
package platform.cli.moderator;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.service.moderator.ModeratorService;
import platform.util.Time;

public class Restrict extends ModeratorCliCommand {

    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 milliseconds, which still fits in int arithmetic before
     * widening to long.
     */
    public static final long DEFAULT_RESTRICT_TIME = 4 * 60 * 60 * 1000; // 4 hours.


    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        if (args.size() != 1 && args.size() != 2) {
            return new CliResponse(false, getAction() + " takes <username> [duration] as arguments");
        }
        String username = args.get(0);
        // An unknown name returns before the duration is parsed.
        Profile userProfile = Profile.findByName(username);
        if (userProfile == null) {
            return new CliResponse(false, "No such username.");
        }
        try {
            // Despite its name, muteTime holds the restrict duration; "12m" goes through
            // Time.cliTimeToMs, and without it the 4-hour default applies.
            long muteTime = args.size() == 2 ? Time.cliTimeToMs(args.get(1)) : DEFAULT_RESTRICT_TIME;
            ModeratorService.mute(userProfile, muteTime, true);
            return new CliResponse(true, "Restricted " + username + ".");
        } catch (NumberFormatException nfe) {
            return new CliResponse(false, "Could not parse duration.");
        }
    }


    @Override
    public String getAction() {
        return "restrict";
    }

    @Override
    public String usage() {
        return "/restrict <username> [duration]  duration is in min e.g. '12m'. Default is 4 hours.";
    }

    @Override
    public String description() {
        return "Restricts a user for a period of time.";
    }

}
