/*
 * Answers the help command in two ways. With no arguments it lists the action names of every
 * command in Cli.cliCommands that the sender's admin role and current location allow. With an
 * argument it looks that command up through Cli.findCommand and returns its name, description and
 * usage.
 */
package platform.cli.all;

import java.util.List;

import platform.cli.AbstractCliCommand;
import platform.cli.Cli;
import platform.cli.CliCommand;
import platform.cli.NoSuchCommand;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;

public class HelpCommand extends AbstractCliCommand {

  @Override
  public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
    // Only the argument count chooses the mode; extra arguments after the first are ignored.
    if(args.size() == 0) {
      return listCliCommands(sender);
    } else {
      return usageInstruction(args, sender);
    }
  }

  private CliResponse usageInstruction(List<String> args, Profile profile) {
    String commandName = args.get(0);
    // The lookup gets the profile so it can apply per-user rules; an unknown name comes back as a
    // NoSuchCommand object rather than null.
    CliCommand command = Cli.findCommand(commandName, profile);
    if(command instanceof NoSuchCommand) {
      return new CliResponse(false, "No such command: " + commandName);
    }
    StringBuilder usage = new StringBuilder();
    usage
        .append("Command: ").append(commandName)
        .append("\n").append(command.description())
        .append("\n").append(command.usage());
    return new CliResponse(true, usage.toString());
  }

  private CliResponse listCliCommands(Profile profile) {
    StringBuilder str = new StringBuilder();
    str.append("Usage: ").append(usage()).append("\n");
    str.append("Commands: ").append("\n");
    for(CliCommand c : Cli.cliCommands) {
      // Both checks must pass, so commands restricted by role or location are left out of this
      // user's list.
      if(c.usableBy(profile.adminRole) && c.usableInLocation(Cli.getLocation(profile)))
        str.append("- ").append(c.getAction()).append("\n");
    }
    return new CliResponse(true, str.toString());
  }

  @Override
  public String getAction() {
    return "help";
  }

  @Override
  public String usage() {
    return "/help or /help <command>";
  }

  @Override
  public String description() {
    return "Displays the list of commands or help for an individual command.";
  }

  @Override
  public boolean usableBy(Profile.AdminRole adminRole) {
    return true;
  }

  @Override
  public boolean usableInLocation(Cli.UserLocation location) {
    return true;
  }
}
