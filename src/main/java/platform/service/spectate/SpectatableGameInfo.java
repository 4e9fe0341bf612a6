/*
 * A snapshot of a game for the spectate listing, built from a Game: the server it runs on, its
 * start time, round, spectator count, game type and a summary of each player.
 */
package platform.service.spectate;

import battle.Game;
import battle.Player;
import battle.phase.GamePhaseType;

import platform.model.entity.ProfileData;
import platform.util.DeckUtil;

public class SpectatableGameInfo {
    public final String serverId;
    private final boolean started;
    private final long startTime;
    public final long gameId;
    private final int round;
    private final int spectators;
    private final Game.GameType gameType;
    public final SpectatablePlayerInfo whitePlayer;
    public final SpectatablePlayerInfo blackPlayer;

    public SpectatableGameInfo(String serverId, Game game, long startTime, int spectators) {
        this.serverId = serverId;
        this.startTime = startTime;
        this.spectators = spectators;
        this.gameId = game.gameId();
        // Turns count each player's move separately, so this pairs them: turns 1 and 2 give round
        // 1, and turn 3 gives round 2.
        this.round = (1 + game.getTurn()) / 2;
        this.gameType = game.gameType();
        this.whitePlayer = new SpectatablePlayerInfo(game.whitePlayer());
        this.blackPlayer = new SpectatablePlayerInfo(game.blackPlayer());
        GamePhaseType phase = game.stateHandler().phase();
        // A game counts as started once it is past Init, except during PreMain of turn 1; PreMain
        // on turn 2 or later counts as started.
        this.started = phase != GamePhaseType.Init && (phase != GamePhaseType.PreMain || game.getTurn() > 1);
    }

    public static class SpectatablePlayerInfo {
        public final String name;
        public final String resources;
        public final int rating;
        public final int units;
        public final int idols;

        public SpectatablePlayerInfo(Player player) {
            this.name = player.profile.name;
            // The resource summary comes from DeckUtil over the deck's cards, and the rating from
            // the player's ProfileData, which is created if absent.
            this.resources = DeckUtil.resourcesUsed(player.deck.getCards());
            this.rating = ProfileData.findOrCreate(player.profile).rating;
            this.units = player.units().size();
            this.idols = player.board.countRemainingIdols();
        }
    }
}
