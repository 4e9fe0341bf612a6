/*
 * Moderator command "/list" that returns ModeratorService's text listing of banned or muted users.
 * The list is chosen by one argument matched case-insensitively.
 */
package platform.cli.moderator;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.service.moderator.ModeratorService;

/**
 * This class's name shadows java.util.List, so handle spells out java.util.List in full for its
 * parameters.
 */
public class List extends ModeratorCliCommand {

    @Override
    public CliResponse handle(Profile sender, java.util.List<String> args, java.util.List<String> argsUnchanged) {
        if (args.size() != 1) {
            return new CliResponse(false, getAction() + " takes one argument.");
        }
        String list = args.get(0);
        // The accepted words are "ban" and "mute", in any letter case; anything else gets "Unknown
        // argument."
        if (list.equalsIgnoreCase("ban")) {
            return new CliResponse(true, ModeratorService.allBanned());
        } else if (list.equalsIgnoreCase("mute")) {
            return new CliResponse(true, ModeratorService.allMuted());
        }
        return new CliResponse(false, "Unknown argument.");
    }

    @Override
    public String getAction() {
        return "list";
    }

    @Override
    public String usage() {
        return "/list <bans|mutes>";
    }

    @Override
    public String description() {
        return "Shows a list.";
    }


}
