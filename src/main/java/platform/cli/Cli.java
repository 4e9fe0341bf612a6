/*
 * Turns a slash-prefixed chat line into a command call. handle splits the text after the slash on
 * whitespace, keeps the arguments both as typed and lowercased, and passes them to the command
 * that findCommand picks. findCommand walks the fixed cliCommands list and takes the first command
 * that answers to the action, allows the sender's admin role and works in the sender's location.
 * The location is Game when the profile has joined a game or a spectate, and Lobby otherwise.
 */
package platform.cli;

import java.util.ArrayList;
import java.util.Arrays;

import platform.cli.admin.Announce;
import platform.cli.admin.ChallengeCommand;
import platform.cli.admin.GiveAvatarParts;
import platform.cli.admin.GiveAvatarSet;
import platform.cli.admin.GiveCard;
import platform.cli.admin.GiveDeck;
import platform.cli.admin.GiveGold;
import platform.cli.admin.ListDecks;
import platform.cli.admin.ResetPasswordCommand;
import platform.cli.admin.ResetRating;
import platform.cli.admin.ResetSystemPasswordCommand;
import platform.cli.admin.SetModerator;
import platform.cli.admin.SetPremium;
import platform.cli.admin.Who;
import platform.cli.all.FriendCommand;
import platform.cli.all.HelpCommand;
import platform.cli.all.Ignore;
import platform.cli.all.JoinCommand;
import platform.cli.all.ModsCommand;
import platform.cli.all.RatingCommand;
import platform.cli.all.ReportCommand;
import platform.cli.all.SpectateCommand;
import platform.cli.all.WhisperCommand;
import platform.cli.debug.CreateLoadTestProfiles;
import platform.cli.debug.WinCommand;
import platform.cli.moderator.BadWordCommand;
import platform.cli.moderator.Ban;
import platform.cli.moderator.List;
import platform.cli.moderator.Mute;
import platform.cli.moderator.ReportsCommand;
import platform.cli.moderator.Restrict;
import platform.cli.moderator.Unban;
import platform.cli.moderator.Unmute;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;

/**
 * Parses chat lines starting with a slash and runs the matching command. The moderator command
 * List hides java.util.List, so the lists below use the fully qualified type.
 */
public class Cli {

    /**
     * Where a profile is, as derived by getLocation; a command can limit itself to some locations.
     */
    public enum UserLocation {
        Lobby, Game
    }

    /**
     * Every command, in the order help lists them.
     */
    public static final java.util.List<CliCommand> cliCommands = Arrays.asList(
            new HelpCommand(), new WhisperCommand(), new JoinCommand(), new FriendCommand(),
            new Ignore(), new ModsCommand(), new RatingCommand(), new ReportCommand(), new SpectateCommand(),
            new BadWordCommand(), new Ban(), new List(), new Mute(), new ReportsCommand(),
            new Restrict(), new Unban(), new Unmute(),
            new Announce(), new ChallengeCommand(), new GiveAvatarParts(), new GiveAvatarSet(), new GiveCard(),
            new GiveDeck(), new GiveGold(), new ListDecks(), new ResetPasswordCommand(), new ResetRating(),
            new ResetSystemPasswordCommand(), new SetModerator(), new SetPremium(), new Who(),
            new CreateLoadTestProfiles(), new WinCommand());

    /**
     * Handles a line like "/action arg1 arg2". Returns the reply, or null for none.
     */
    public static CliResponse handle(Profile sender, String text) {
        // substring(1) drops the first character, the slash, and throws on empty text; for example
        // "/Whisper  Bob Hi" splits into Whisper, Bob and Hi, with a run of whitespace counting as
        // one separator.
        String[] words = text.substring(1).trim().split("\\s+");
        // Everything after the action, in its original case; for a bare "/" the words array holds
        // one empty string, so both argument lists are empty.
        java.util.List<String> argsUnchanged = new ArrayList<String>(Arrays.asList(words).subList(1, words.length));
        java.util.List<String> args = new ArrayList<String>();
        // The lowercased copies are for case-insensitive matching, while argsUnchanged keeps names
        // and messages as typed.
        for (String arg : argsUnchanged) {
            args.add(arg.toLowerCase());
        }
        // findCommand falls back to a NoSuchCommand instead of null, so handle is always called on
        // a command.
        return findCommand(words[0], sender).handle(sender, args, argsUnchanged);
    }

    /**
     * The command answering to the action that the profile may use where it is, else a
     * NoSuchCommand.
     */
    public static CliCommand findCommand(String action, Profile profile) {
        UserLocation location = getLocation(profile);
        // The first match wins, so list order decides between commands that answer to the same
        // action.
        for (CliCommand c : cliCommands) {
            if (c.respondsTo(action) && c.usableBy(profile.adminRole) && c.usableInLocation(location)) {
                return c;
            }
        }
        return new NoSuchCommand(action);
    }

    public static UserLocation getLocation(Profile profile) {
        // Having joined a game and spectating both count as Game.
        return profile.localData().joinedGame || profile.localData().joinedSpectate ? UserLocation.Game : UserLocation.Lobby;
    }
}
