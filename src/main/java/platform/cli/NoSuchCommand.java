/*
 * Answers a command the sender can't run with a failed CliResponse that names the typed action and
 * points to /help. It has an empty usage and description, and it reports itself usable by every
 * admin role.
 */
package platform.cli;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;

/**
 * Stands in for an unknown command, or one the sender may not use where they are.
 */
public class NoSuchCommand extends AbstractCliCommand {

    private final String action;

    public NoSuchCommand(String action) {
        this.action = action;
    }

    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        // The action is joined as it was given to the constructor, so a null action shows as
        // "null" in the text.
        return new CliResponse(false, "No such command: " + action + ". Type /help for a list of commands.");
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String usage() {
        return "";
    }

    @Override
    public String description() {
        return "";
    }

    @Override
    public boolean usableBy(Profile.AdminRole adminRole) {
        // Gives true for any role, null included, so a role check never turns this reply away.
        return true;
    }
}
