/*
 * Reports the ranked rating for each username given, looking each name up with Profile.findByName
 * and reading the rating from its ProfileData. Results are joined into a single comma-separated
 * line, and names with no profile are reported inline instead of failing the whole command.
 */
package platform.cli.all;

import java.util.List;

import platform.cli.AbstractCliCommand;
import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;

public class RatingCommand extends AbstractCliCommand {

  public RatingCommand() {
  }

  @Override
  public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
    if(args.size() < 1) return new CliResponse(false, this.getAction() + " takes <username> as argument.");

    StringBuilder sb = new StringBuilder();
    // Each argument is treated as one username, in the order typed.
    for (int i = 0; i < args.size(); i++) {
      String name = args.get(i);
      Profile profile = Profile.findByName(name);
      if (profile != null) {
        // findOrCreate makes sure a profile with no data record still yields a rating.
        ProfileData profileData = ProfileData.findOrCreate(profile);
        // The stored profile name is printed, not the typed argument, so its capitalisation is
        // shown.
        sb.append(profile.name).append(": ").append(profileData.calculateRankedRating());
      } else {
        sb.append(name).append(" not found");
      }
      // A separator is added after every entry but the last; "/rating a x" gives "a: <rating>, x
      // not found" when only a exists.
      if (i < args.size()-1) sb.append(", ");
    }

    return new CliResponse(true, sb.toString());
  }

  @Override
  public String getAction() {
    return "rating";
  }

  @Override
  public String usage() {
    return "/rating <username> or /rating <username1> [username2] ... [usernameN]";
  }

  @Override
  public String description() {
    return "Check one or multiple users' ratings.";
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
