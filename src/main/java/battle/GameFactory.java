/*
 * Creates and starts games for two profiles, either from a server game request or for debugging,
 * with the players prepared by GameSetupPipe. Each path first forces any unfinished earlier game
 * of either human profile to end in a silent system surrender. It then builds the Game with the
 * stricter of the two spectate permissions, links it back to its setup, registers it and installs
 * the first phase from GamePhase.newGame. Only the server path saves a GameStat record. Its id
 * fills the Game constructor argument that the debug path fills with a seed.
 */
package battle;

import battle.ai.profile.Robot;
import battle.phase.GamePhase;
import battle.setup.GameSetupPipe;

import platform.message.battle.action.Surrender;
import platform.model.entity.GameStat;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.ServerGame;
import platform.service.GameRegistry;
import platform.service.spectate.SpectatePermission;

public class GameFactory {

    /**
     * Both surrenders run before this game is registered, so GameRegistry.gameFor cannot return
     * the game being built here.
     */
    public static Game createGame(ServerGame serverGame) {
        GameSetupPipe setup = new GameSetupPipe(serverGame);
        Profile whiteProfile = setup.getWhitePlayer().profile;
        Profile blackProfile = setup.getBlackPlayer().profile;
        surrenderPreviousGame(whiteProfile);
        surrenderPreviousGame(blackProfile);

        GameStat gameStat = new GameStat(whiteProfile, blackProfile, serverGame.gameType, serverGame.serverId, setup.getCustomGameId()).save();
        Game game = new Game(setup, serverGame.gameType, gameStat.id(), minSpectatePermission(whiteProfile, blackProfile));

        setup.setGame(game);
        GameRegistry.registerGame(game);
        game.changeStateHandler(GamePhase.newGame(game));
        return game;
    }

    public static Game createDebugGame(Profile profile1, Profile profile2, Deck deck1, Deck deck2) {
        // Delegates with seed 0 and a null code.
        return createDebugGame(profile1, profile2, deck1, deck2, 0, null);
    }

    public static Game createDebugGame(Profile profile1, Profile profile2, Deck deck1, Deck deck2, long seed, String code) {
        GameSetupPipe setup = new GameSetupPipe(profile1, profile2, deck1, deck2, code);

        Profile whiteProfile = setup.getWhitePlayer().profile;
        Profile blackProfile = setup.getBlackPlayer().profile;
        surrenderPreviousGame(whiteProfile);
        surrenderPreviousGame(blackProfile);

        Game game = new Game(setup, Game.GameType.OTHER, seed, minSpectatePermission(whiteProfile, blackProfile));
        setup.setGame(game);
        GameRegistry.registerGame(game);
        game.changeStateHandler(GamePhase.newGame(game));
        return game;
    }

    /**
     * Robot profiles are skipped. For anyone else, an earlier registered game that is not over
     * gets a SYSTEM surrender with sendEffects off, handed to that game's current phase handler;
     * nothing happens if the handler is null.
     */
    private static void surrenderPreviousGame(Profile profile) {
        if (profile instanceof Robot)
            return;

        Game old = GameRegistry.gameFor(profile);
        if (old != null && !old.isGameOver()) {
            Surrender surrender = new Surrender(old, profile, Surrender.SurrenderState.SYSTEM);
            surrender.sendEffects = false;
            GamePhase oldStateHandler = old.stateHandler();
            if (oldStateHandler != null)
                oldStateHandler.handle(surrender);
        }
    }

    /**
     * Returns whichever of the two permissions has the lower enum ordinal. A system profile's own
     * setting is ignored, and two system profiles give DISALLOW. For example, ordinals 1 and 3
     * yield the ordinal-1 value; on a tie pb is returned, which equals pa.
     */
    private static SpectatePermission minSpectatePermission(Profile a, Profile b) {
        if (a.isSystemProfile() && b.isSystemProfile()) {
            return SpectatePermission.DISALLOW;
        }
        if (a.isSystemProfile()) {
            return ProfileData.findOrCreate(b).spectatePermission;
        } else if (b.isSystemProfile()) {
            return ProfileData.findOrCreate(a).spectatePermission;
        } else {
            SpectatePermission pa = ProfileData.findOrCreate(a).spectatePermission;
            SpectatePermission pb = ProfileData.findOrCreate(b).spectatePermission;
            return pa.ordinal() < pb.ordinal() ? pa : pb;
        }
    }


}
