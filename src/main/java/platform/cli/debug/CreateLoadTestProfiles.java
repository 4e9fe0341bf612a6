/*
 * Creates profiles named "@loadtester-1" through "@loadtester-N" for load testing, skipping any
 * that already exist, and commits them all at once. Only an Admin can run it, and only while the
 * server is in prod-test mode.
 */
package platform.cli.debug;

import java.util.List;

import platform.Config;
import platform.cli.AbstractCliCommand;
import platform.message.chat.CliResponse;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

public class CreateLoadTestProfiles extends AbstractCliCommand {

    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        // Exactly one argument is accepted: the number of profiles to create.
        if (args.size() != 1) {
            return new CliResponse(false, getAction() + " takes <numberOfProfiles> as argument");
        }
        // With "3", the ids @loadtester-1, -2 and -3 are checked in turn; any that already exist
        // are left as they are.
        int profiles = Integer.parseInt(args.get(0));
        for (int id = 1; id <= profiles; id++) {
            String name = "@loadtester-" + id;
            // Running the command again with the same count creates nothing new, because existing
            // names are skipped.
            if (Profile.findById(name) == null) {
                Profile profile = new Profile(name, name, name);
                profile.save();
            }
        }
        // One commit after the loop saves all the new profiles together.
        Dao.commit();
        // The reply gives the requested count, not how many profiles were actually new.
        return new CliResponse(true, "Successfully created " + profiles + " load testers.");
    }

    @Override
    public String getAction() {
        return "create-load-testers";
    }

    @Override
    public String usage() {
        return "/create-load-testers <numberOfProfiles>";
    }

    @Override
    public String description() {
        return "Creates load test profiles.";
    }

    @Override
    public boolean usableBy(Profile.AdminRole adminRole) {
        // Both conditions must hold, the Admin role and prod-test mode.
        return adminRole == Profile.AdminRole.Admin && Config.isProdTestMode();
    }
}
