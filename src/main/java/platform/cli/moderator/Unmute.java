/*
 * Removes a user's mute, finding the user by name and calling ModeratorService.unmute.
 */
package platform.cli.moderator;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.service.moderator.ModeratorService;

public class Unmute extends ModeratorCliCommand {

    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        // Exactly one argument, the username, is accepted.
        if (args.size() != 1) {
            return new CliResponse(false, getAction() + " takes <username> as argument, ");
        }
        String username = args.get(0);
        Profile userProfile = Profile.findByName(username);
        // Only a known profile is unmuted; an unknown name falls through to the failure reply
        // below.
        if (userProfile != null) {
            ModeratorService.unmute(userProfile);
            return new CliResponse(true, "Unmuted " + username + ".");
        }
        return new CliResponse(false, "No such username.");
    }


    @Override
    public String getAction() {
        return "unmute";
    }

    @Override
    public String usage() {
        return "/unmute <username>";
    }

    @Override
    public String description() {
        return "Unmutes a user.";
    }

}
