package platform.cli;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.cli.admin.*;
import platform.cli.all.*;
import platform.cli.debug.*;
import platform.cli.moderator.*;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;

/**
 * Parses chat lines starting with a slash and runs the matching command.
 */
public class Cli {

    public enum UserLocation {
        Lobby, Game
    }

    /**
     * Every command, in the order help lists them.
     */
    public static final List<CliCommand> cliCommands = Arrays.asList(
            new HelpCommand(), new WhisperCommand(), new JoinCommand(), new FriendCommand(),
            new Ignore(), new ModsCommand(), new RatingCommand(), new ReportCommand(), new SpectateCommand(),
            new BadWordCommand(), new Ban(), new platform.cli.moderator.List(), new Mute(), new ReportsCommand(),
            new Restrict(), new Unban(), new Unmute(),
            new Announce(), new ChallengeCommand(), new GiveAvatarParts(), new GiveAvatarSet(), new GiveCard(),
            new GiveDeck(), new GiveGold(), new ListDecks(), new ResetPasswordCommand(), new ResetRating(),
            new ResetSystemPasswordCommand(), new SetModerator(), new SetPremium(), new Who(),
            new CreateLoadTestProfiles(), new WinCommand());

    /**
     * Handles a line like "/action arg1 arg2". Returns the reply, or null for none.
     */
    public static CliResponse handle(Profile sender, String text) {
        String[] words = text.substring(1).trim().split("\\s+");
        List<String> argsUnchanged = new ArrayList<String>(Arrays.asList(words).subList(1, words.length));
        List<String> args = new ArrayList<String>();
        for (String arg : argsUnchanged) {
            args.add(arg.toLowerCase());
        }
        return findCommand(words[0], sender).handle(sender, args, argsUnchanged);
    }

    /**
     * The command answering to the action that the profile may use where it is, else a
     * NoSuchCommand.
     */
    public static CliCommand findCommand(String action, Profile profile) {
        UserLocation location = getLocation(profile);
        for (CliCommand c : cliCommands) {
            if (c.respondsTo(action) && c.usableBy(profile.adminRole) && c.usableInLocation(location)) {
                return c;
            }
        }
        return new NoSuchCommand(action);
    }

    public static UserLocation getLocation(Profile profile) {
        return profile.localData().joinedGame || profile.localData().joinedSpectate ? UserLocation.Game : UserLocation.Lobby;
    }
}
