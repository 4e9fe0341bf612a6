/*
 * Starts spectating another user's game from the spectate chat command, allowed only in the lobby.
 * It builds a SpectateUserRequest for the named user and handles it directly, posts any response
 * message to the sender, and turns a Fail response into an error reply.
 */
package platform.cli.all;

import java.util.List;

import platform.cli.AbstractCliCommand;
import platform.cli.Cli;
import platform.message.Fail;
import platform.message.Message;
import platform.message.chat.CliResponse;
import platform.message.spectate.SpectateUserRequest;
import platform.model.entity.Profile;
import platform.service.MessageCenter;

public class SpectateCommand extends AbstractCliCommand {
  
  @Override
  public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
    if(args.size() < 1) return new CliResponse(false, getAction() + " takes <username> as argument.");
    String username = args.get(0);
    // Comparison ignores case, so the sender's own name in any capitalisation is refused.
    if(username.equalsIgnoreCase(sender.name)) return new CliResponse(false, "You cannot spectate yourself.");

    SpectateUserRequest req = new SpectateUserRequest();
    // init() runs before profileName is set, and handle() is called only after both.
    req.init();
    req.profileName = username;
    Message response = req.handle();
    if (response != null) {
      // Any response, success or failure, is posted to the sender before the Fail check.
      MessageCenter.post(response, sender);
      if (response instanceof Fail) {
        // The failure's info text is reused as the command's error message.
        return new CliResponse(false, ((Fail)response).info);
      }
    }
    // Null is returned when the request gave no response or a non-Fail one, so no extra command
    // reply is built.
    return null;
  }

  @Override
  public boolean respondsTo(String action) {
    return action.equalsIgnoreCase(getAction()) || action.equalsIgnoreCase("s");
  }

  @Override
  public String getAction() {
    return "spectate";
  }

  @Override
  public String usage() {
    return "/spectate <username> or /s <username>";
  }

  @Override
  public String description() {
    return "Spectate a user's game.";
  }

  @Override
  public boolean usableBy(Profile.AdminRole adminRole) {
    return true;
  }

  @Override
  public boolean usableInLocation(Cli.UserLocation location) {
    // Spectating is allowed only when the sender's location is Lobby; every other location is
    // refused.
    return location == Cli.UserLocation.Lobby;
  }
}
