/*
 * Mutes a user, found by name, for a given duration or 2 minutes by default. It calls
 * ModeratorService.mute with the flag false, while Restrict calls the same method with true.
 */
package platform.cli.moderator;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.service.moderator.ModeratorService;
import platform.util.Time;

public class Mute extends ModeratorCliCommand {

    /**
     * 2 × 60 × 1000 = 120,000 milliseconds.
     */
    public static final long DEFAULT_MUTE_TIME = 2 * 60 * 1000; // 2 minutes.


    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        if (args.size() != 1 && args.size() != 2) {
            return new CliResponse(false, getAction() + " takes <username> [duration] as arguments");
        }
        String username = args.get(0);
        // The user is looked up before the duration, so an unknown name with a bad duration
        // reports "No such username."
        Profile userProfile = Profile.findByName(username);
        if (userProfile == null) {
            return new CliResponse(false, "No such username.");
        }
        try {
            // The second argument, such as "12m", goes through Time.cliTimeToMs; without it the
            // 2-minute default applies.
            long muteTime = args.size() == 2 ? Time.cliTimeToMs(args.get(1)) : DEFAULT_MUTE_TIME;
            ModeratorService.mute(userProfile, muteTime, false);
            return new CliResponse(true, "Muted " + username + ".");
        } catch (NumberFormatException nfe) {
            return new CliResponse(false, "Could not parse duration.");
        }
    }


    @Override
    public String getAction() {
        return "mute";
    }

    @Override
    public String usage() {
        return "/mute <username> [duration]  duration is in min e.g. '12m'. Max time is 7 days, default 2 minutes.";
    }

    @Override
    public String description() {
        return "Mutes a user for a period of time.";
    }

}
