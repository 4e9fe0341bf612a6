/*
 * Manages the sender's ignore list through the ignore chat command. Add and remove resolve the
 * username to a stored profile, refuse any target of moderator rank or above, then send a
 * BlockPerson or UnblockPerson message through MessageCenter and request a refreshed blocked list.
 * List reads blocked usernames from FriendService and prints them one per line. Subactions match
 * full and one-letter forms after lowercasing.
 */
package platform.cli.all;

import java.util.List;

import platform.cli.AbstractCliCommand;
import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.message.friend.BlockPerson;
import platform.message.friend.GetBlockedPersons;
import platform.message.friend.UnblockPerson;
import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.service.friend.FriendService;

public class Ignore extends AbstractCliCommand {

  @Override
  public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
    if(args.size() < 1) return noSuchSubaction();
    // Lowercasing makes the subaction case-insensitive; the username argument keeps its original
    // case.
    String action = args.get(0).toLowerCase();

    if(action.equals("add") || action.equals("a") || action.equals("remove") || action.equals("r")) {
      if(args.size() < 2) return new CliResponse(false, getAction() + " " + action + " takes <username> as argument.");
      String username = args.get(1);
      // Profile.findByName is used here rather than an online-user lookup, so a user can be
      // ignored whether or not they are online.
      Profile userProfile = Profile.findByName(username);
      if(userProfile == null) return new CliResponse(false, "No such user found.");
      // A target with the Moderator role or any higher role is refused before a block or unblock
      // message is sent.
      if(userProfile.adminRole.isAtLeast(Profile.AdminRole.Moderator)) {
      	return new CliResponse(false, "You can't ignore moderators.");
  	  }

      // The outer check admits only add, a, remove and r, so the first letter decides which
      // message to send.
      if (action.startsWith("a")) {
        BlockPerson msg = new BlockPerson(username);
        msg.init();
        MessageCenter.receive(msg);
        // After a block or unblock, a fresh blocked list is requested for the sender's profile.
        sendNewBlockedList(sender);
        return new CliResponse(true, "Ignoring user: " + username + ".");
      } else if (action.startsWith("r")) {
        UnblockPerson msg = new UnblockPerson(username);
        msg.init();
        MessageCenter.receive(msg);
        sendNewBlockedList(sender);
        return new CliResponse(true, "No longer ignoring user: " + username + ".");
      }
    } else if(action.equals("list") || action.equals("l")) {
      // FriendService returns usernames, which are printed in the order it gives them.
      List<String> blocked = FriendService.getBlockedPersons(sender);
      if (blocked.isEmpty())
        return new CliResponse(false, "You are not currently ignoring any users.");
      StringBuilder resp = new StringBuilder();
      resp.append("Ignore list:");
      for (String username : blocked) {
        resp.append("\n- ").append(username);
      }
      return new CliResponse(false, resp.toString());

    }
    return noSuchSubaction();
  }
  
  /**
   * Builds a GetBlockedPersons message for the given profile and hands it to MessageCenter after
   * init().
   */
  private void sendNewBlockedList(Profile userProfile) {
    GetBlockedPersons msg = new GetBlockedPersons(userProfile);
    msg.init();
    MessageCenter.receive(msg);
  }

  private CliResponse noSuchSubaction() {
    return new CliResponse(false, this.getAction() + " takes {add|remove|list} as argument.");
  }

  @Override
  public String getAction() {
    return "ignore";
  }

  @Override
  public String usage() {
    return "/ignore {add|remove|list} [username]. Shorthand: /i a, /i r, /i l)";
  }

  @Override
  public String description() {
    return "Manages your ignore list (hides chat, challenges and trade requests).";
  }

  @Override
  public boolean respondsTo(String action) {
    // Only "ignore" and "i" match, compared case-sensitively.
    return action.equals(getAction()) ||
        action.equals("i");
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
