package platform.cli;

import java.util.List;

/**
 * Base for chat commands: answers to its action in any case and works in every location.
 */
public abstract class AbstractCliCommand implements CliCommand {

    @Override
    public boolean respondsTo(String action) {
        return action.equalsIgnoreCase(getAction());
    }

    @Override
    public boolean usableInLocation(Cli.UserLocation location) {
        return true;
    }

    /**
     * Joins the arguments from index start on with single spaces.
     */
    protected String getRemainingAsOne(List<String> args, int start) {
        // Math.min turns a start past the end into an empty string. Example: [a, b, c] from 1
        // gives "b c".
        return String.join(" ", args.subList(Math.min(start, args.size()), args.size()));
    }

    /**
     * "1" and "true" (any case) are true, anything else false.
     */
    protected boolean parseBoolean(String s) {
        // "TRUE" is true; "yes" or "0" is false.
        return s.equals("1") || s.equalsIgnoreCase("true");
    }
}
