/*
 * Files a misconduct report against another user and notifies moderators. The first argument is
 * the target, and the remaining arguments become the reason. After existence and self-report
 * checks, ReportEntity.mayMakeReports gates how often the sender may report. A passing report is
 * stored through ReportEntity.create and also whispered from the sender to each moderator found by
 * ServerProfile.findModerators.
 */
package platform.cli.all;

import java.util.List;

import platform.cli.AbstractCliCommand;
import platform.message.chat.CliResponse;
import platform.message.chat.Whisper;
import platform.model.entity.Profile;
import platform.model.entity.ReportEntity;
import platform.model.entity.ServerProfile;

public class ReportCommand extends AbstractCliCommand {

  @Override
  public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
    // At least a username and one word of reason are required.
    if(args.size() < 2) return new CliResponse(false, getAction() + " takes <username> <reason> as arguments.");
    String username = args.get(0);
    // The self-report check ignores case, so "ALICE" matches a sender named "alice".
    if(username.equalsIgnoreCase(sender.name)) return new CliResponse(false, "You cannot report yourself.");

    StringBuilder messageBuilder = new StringBuilder();
    // Reason words are rejoined with single spaces and a trailing space, so "spam flood" becomes
    // "spam flood ".
    for(String str : args.subList(1, args.size())) {
      messageBuilder.append(str);
      messageBuilder.append(" ");
    }

    Profile reportedProfile = Profile.findByName(username);
    if (reportedProfile == null) return new CliResponse(false, "That user does not exist.");
    // Reporting permission is checked only after the target is found, so a non-existent name is
    // reported as such even when the sender is limited.
    if (ReportEntity.mayMakeReports(sender)) {
      String reason = messageBuilder.toString();
      // The stored reason is cut to at most 512 characters; the whispers below carry the full
      // reason.
      ReportEntity.create(sender, reportedProfile, reason.substring(0, Math.min(reason.length(), 512)));
      for (ServerProfile mod : ServerProfile.findModerators()) {
        // Each whisper goes out in the sender's name, so moderators see who filed the report.
        Whisper.whisper(sender, mod.profileName(), "reported " + username + " reason: " + reason);
      }
      return new CliResponse(true, "Reported user " + username + ".");
    } else {
      return new CliResponse(false, "You cannot make another report again so soon.");
    }


  }

  @Override
  public boolean respondsTo(String action) {
    return action.equalsIgnoreCase(getAction());
  }

  @Override
  public String getAction() {
    return "report";
  }

  @Override
  public String usage() {
    return "/report <username> <reason>";
  }

  @Override
  public String description() {
    return "Reports a given user for misconduct. Abuse of the report system will not be tolerated.";
  }

  @Override
  public boolean usableBy(Profile.AdminRole adminRole) {
    return true;
  }
}
