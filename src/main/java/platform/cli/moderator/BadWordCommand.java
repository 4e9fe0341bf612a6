/*
 * Moderator command that manages the chat banned-word list through ChatService. "refresh" reloads
 * the list, and "add <word>" or "remove <word>" changes one entry. The subcommand names are
 * matched case-sensitively, so "Add" is rejected.
 */
package platform.cli.moderator;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.service.chat.ChatService;

public class BadWordCommand extends ModeratorCliCommand {

    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        // Any count other than 1 or 2 is rejected before the subcommand is looked at.
        if (args.size() != 1 && args.size() != 2) {
            return new CliResponse(false, getAction() + " takes 1 or 2 arguments.");
        }
        // "refresh" works only on its own; "refresh x" has two arguments and ends at "Illegal
        // arguments."
        if (args.size() == 1 && args.get(0).equals("refresh")) {
            ChatService.refreshWords();
            return new CliResponse(true, "Refreshed the word list.");
        }
        if (args.size() == 2 && args.get(0).equals("add")) {
            // The word is passed exactly as typed, and the reply echoes it back in quotes.
            ChatService.addBadWord(args.get(1));
            return new CliResponse(true, "Added '"+ args.get(1) + "'");
        } else if (args.size() == 2 && args.get(0).equals("remove")) {
            ChatService.removeBadWord(args.get(1));
            return new CliResponse(true, "Removed '"+ args.get(1) + "'");
        }
        // Reached by every other combination, for example a lone "add" or "purge x".
        return new CliResponse(false, "Illegal arguments.");
    }

    @Override
    public boolean respondsTo(String action) {
        // Only the full name "badword" matches, in any letter case.
        return action.equalsIgnoreCase(getAction());
    }


    @Override
    public String getAction() {
        return "badword";
    }

    @Override
    public String usage() {
        return "/badword refresh|add|remove word";
    }

    @Override
    public String description() {
        return "Add or remove banned words.";
    }


}
