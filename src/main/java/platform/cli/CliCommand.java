package platform.cli;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;

/**
 * A chat command, typed as "/action arg1 arg2 ...".
 */
public interface CliCommand {

    /**
     * Runs the command. args are lower case, argsUnchanged are as typed. A null response sends no
     * reply.
     */
    CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged);

    String getAction();

    String usage();

    String description();

    boolean respondsTo(String action);

    /**
     * NoSuchCommand answers true here for every role.
     */
    boolean usableBy(Profile.AdminRole adminRole);

    boolean usableInLocation(Cli.UserLocation location);
}
