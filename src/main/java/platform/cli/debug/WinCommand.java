/*
 * Debug command, "/win" or "/w", that deals 10 damage to every idol on the opponent's board in the
 * sender's current game. It is open to Admins in prod-test or dev mode and can be used from any
 * location.
 */
package platform.cli.debug;

import battle.Game;
import battle.GameUtil;
import battle.Idol;

import java.util.List;

import platform.Config;
import platform.cli.AbstractCliCommand;
import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.service.GameRegistry;

public class WinCommand extends AbstractCliCommand {

    @Override
    public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
        if (!args.isEmpty()) {
            return new CliResponse(false, getAction() + " takes no arguments.");
        }
        // The registry looks up the game the sender is playing; null means the sender is in no
        // game.
        Game game = GameRegistry.gameFor(sender);
        if (game == null) {
            return new CliResponse(false, "You must be in a game.");
        }
        // opponentFor picks the other side of the game, and its board's idols each take 10 damage
        // with no source.
        for (Idol i : GameUtil.opponentFor(game,sender).board.idols()) {
            i.damage(10, null);
        }
        // On success handle returns null instead of a CliResponse.
        return null;
    }

    @Override
    public boolean respondsTo(String action) {
        // Matching is case-insensitive, so "WIN", "win" and "W" all trigger the command.
        return action.equalsIgnoreCase(getAction()) || action.equalsIgnoreCase("w");
    }


    @Override
    public String getAction() {
        return "win";
    }

    @Override
    public String usage() {
        return "/win";
    }

    @Override
    public String description() {
        return "Wins the game.";
    }

    @Override
    public boolean usableBy(Profile.AdminRole adminRole) {
        return adminRole == Profile.AdminRole.Admin && (Config.isProdTestMode() || Config.isDevMode());
    }

    @Override
    public boolean usableInLocation(Cli.UserLocation location) {
        // Overridden to return true, so no location limits this command.
        return true;
    }
}
