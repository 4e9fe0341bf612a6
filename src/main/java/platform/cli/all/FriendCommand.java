/*
 * Handles the friend chat command, sending friend-request and removal messages through
 * MessageCenter or building a text friend list. The first argument picks the subaction and is
 * matched case-insensitively against full and one-letter forms. Add and remove need a second
 * argument, a username that UserRegistry must resolve to a profile before any message is sent.
 * List reads the sender's friends from FriendService and formats them as one sorted, colour-tagged
 * block.
 */
package platform.cli.all;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import platform.cli.AbstractCliCommand;
import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.message.friend.GetFriends;
import platform.message.friend.Person;
import platform.message.friend.RemoveFriend;
import platform.message.friend.SendFriendRequest;
import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.service.UserRegistry;
import platform.service.friend.FriendService;

public class FriendCommand extends AbstractCliCommand {

  public FriendCommand() {
  }

  @Override
  public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
    // With no arguments there is no subaction to dispatch, so usage help is returned.
    if(args.size() < 1) return noSuchSubaction();
    // Lowercasing lets "ADD", "Add" and "a" all reach the same branch; the username in args.get(1)
    // keeps its case.
    String action = args.get(0).toLowerCase();

    if(action.equals("add") || action.equals("a") || action.equals("remove") || action.equals("r")) {
      if(args.size() < 2) return new CliResponse(false, getAction() + " " + action + " takes <username> as argument.");
      String username = args.get(1);
      // Only a name UserRegistry can resolve passes this check, so requests cannot target names it
      // does not know.
      Profile userProfile = UserRegistry.profileByName(username);
      if(userProfile == null) return new CliResponse(false, "No such user online.");

      // The outer check allows only add, a, remove and r, so the first letter is enough to tell
      // add from remove.
      if (action.startsWith("a")) {
        SendFriendRequest msg = new SendFriendRequest(username);
        msg.init();
        MessageCenter.receive(msg);
        return new CliResponse(true, "Requesting friend: " + username + ".");
      } else if (action.startsWith("r")) {
        RemoveFriend msg = new RemoveFriend(username);
        msg.init();
        MessageCenter.receive(msg);
        return new CliResponse(true, "Friend removed: " + username + ".");
      }
    } else if(action.equals("list") || action.equals("l")) {
      List<Person> friends = FriendService.getFriends(sender);
      if(friends.isEmpty()) return new CliResponse(false, "You do not yet have any friends.");

      List<String> friendStrings = new ArrayList<>();
      for (Person p : friends) {
        if (!p.isOnline()) {
          friendStrings.add("\n- [Offline] " + p.profile.name);
        } else {
          // The location is shown in title case, so a location of "LOBBY" is shown as "Lobby".
          String s = StringUtils.capitalize(p.getLocation().toLowerCase());
          // Friends on a game server are tagged gold (#eebb00) and other online friends green
          // (#99ee00).
          if (p.onlineState.onGameServer()) friendStrings.add("\n- <color=#eebb00>[" + s + "] " + p.profile.name + "</color>");
          else friendStrings.add("\n- <color=#99ee00>[" + s + "] " + p.profile.name + "</color>");
        }
      }

      // Sorting is on the whole formatted string, so '<' sorts before '[' and online entries come
      // before "[Offline]" ones; among online entries "#99" sorts before "#ee", so green entries
      // come before gold, then by location and name.
      Collections.sort(friendStrings);

      StringBuilder resp = new StringBuilder();
      resp.append("Friend list:");
      for (String s : friendStrings) {
        resp.append(s);
      }
      return new CliResponse(true, resp.toString());
    }
    return noSuchSubaction();
  }

  private void sendNewFriendsList(Profile userProfile) {
    GetFriends msg = new GetFriends(userProfile);
    msg.init();
    MessageCenter.receive(msg);
  }

  /**
   * Shared error reply for a missing or unrecognised subaction.
   */
  private CliResponse noSuchSubaction() {
    return new CliResponse(false, this.getAction() + " takes {add|remove|list} as argument.");
  }

  @Override
  public String getAction() {
    return "friend";
  }

  @Override
  public String usage() {
    return "/friend {add|remove|list} [username]. Shorthand: /f a, /f r, /f l)";
  }

  @Override
  public String description() {
    return "Manages your friend list.";
  }

  @Override
  public boolean respondsTo(String action) {
    // "f" and "friends" are aliases; matching here is case-sensitive, unlike some other commands.
    return action.equals(getAction()) ||
        action.equals("f") ||
        action.equals("friends");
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
