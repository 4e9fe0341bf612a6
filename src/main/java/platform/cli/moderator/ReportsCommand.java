/*
 * Lists user reports, optionally limited to one reported profile and to reports newer than a "-t"
 * duration. handle splits the arguments with getSince and getProfileName, getReports fetches the
 * reports and drops those that are too old, and the loop builds one text line per report. Each
 * line gets its reporter and reported names by looking up their ids.
 */
package platform.cli.moderator;

import java.util.Iterator;
import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.ReportEntity;
import platform.util.Time;

public class ReportsCommand extends ModeratorCliCommand {

    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        // Zero to two arguments are accepted in any order, for example "-t4d bob" or "bob -t4d".
        if (args.size() > 2) {
            return new CliResponse(false, getAction() + " takes at most 2 arguments.");
        }
        String profileName = getProfileName(args);
        String since = getSince(args);
        List<ReportEntity> reports = getReports(profileName, since);
        // The empty check comes after the time filter, so a name whose reports are all older than
        // the cutoff also gets "There are no reports."
        if (reports.isEmpty()) {
            return new CliResponse(true, "There are no reports.");
        }
        // The header names the profile only when one was given.
        String list = "Reports" + (profileName == null ? "" : " on " + profileName);
        for (ReportEntity r : reports) {
            // Reports store profile ids, and these lookups turn them back into display names.
            Profile reporter = Profile.findById(r.reporter());
            Profile reported = Profile.findById(r.reported());
            // Each line reads: reported name, the trimmed reason in quotes, then "(by" reporter
            // name and timestamp.
            list += "\n " + reported.name + " \"" + r.reason().trim() + "\" (by " + reporter.name + " " + r.timestamp() + ")";
        }
        return new CliResponse(true, list);
    }

    @Override
    public boolean respondsTo(String action) {
        return action.equalsIgnoreCase(getAction());
    }

    @Override
    public String getAction() {
        return "reports";
    }

    @Override
    public String usage() {
        return "/reports [-tsince] [name] since is in min, hours or days e.g. '-t12m', '-t1h' or '-t4d'";
    }

    @Override
    public String description() {
        return "Lists all reports, or reports on a specific user.";
    }

    private String getSince(List<String> args) {
        // Returns the text after the first argument that starts with "-t": "-t1h" gives "1h". With
        // no such argument it returns null, which means no time filter.
        for (int i = 0; i<args.size(); i++) {
            if (args.get(i).startsWith("-t")) {
                return args.get(i).substring(2);
            }
        }
        return null;
    }

    private String getProfileName(List<String> args) {
        // Returns the first argument that does not start with "-t": "-t4d bob" gives "bob". With
        // no such argument it returns null, which means all reports.
        for (int i = 0; i<args.size(); i++) {
            if (!args.get(i).startsWith("-t")) {
                return args.get(i);
            }
        }
        return null;
    }

    private List<ReportEntity> getReports(String profileName, String sinceStr) {
        List<ReportEntity> reports = profileName == null ? ReportEntity.findAll() : ReportEntity.findReportsOn(profileName);
        if (sinceStr == null) {
            return reports;
        }
        // The cutoff is the database time minus the span; for "1h" it is one hour before database
        // now.
        long after = Time.databaseNow() - Time.cliTimeToMs(sinceStr);
        // Removing through the iterator changes the fetched list in place, so the list must
        // support removal.
        Iterator<ReportEntity> it = reports.iterator();
        while (it.hasNext()) {
            ReportEntity re = it.next();
            long time = re.timestamp().getTime();
            // A report older than the cutoff is dropped; one stamped exactly at the cutoff stays.
            if (time < after) {
                it.remove();
            }
        }
        return reports;
    }

}
