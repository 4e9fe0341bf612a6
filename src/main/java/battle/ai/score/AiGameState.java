/*
 * Bundles what a fitness function reads for one side: the game, a trust weight, the scored player
 * and its opponent, and each side's units, all fixed at construction.
 */
package battle.ai.score;

import battle.Game;
import battle.Player;
import battle.Unit;

import java.util.List;

/**
 * All currently relevant data for an AI Fitness function.
 */
public class AiGameState {

    public final Game game;
    /**
     * Trust is 1 for the current position and falls toward 0 for positions further ahead, so
     * fitness functions can discount uncertain future values.
     */
    public final double trust;
    public final Player player;
    public final Player otherPlayer;
    public final List<Unit> units;
    public final List<Unit> otherUnits;

    public AiGameState(Game game, double trust, Player player, Player otherPlayer, List<Unit> units, List<Unit> otherUnits) {
        this.game = game;
        this.trust = trust;
        this.player = player;
        this.otherPlayer = otherPlayer;
        this.units = units;
        this.otherUnits = otherUnits;
    }

}
