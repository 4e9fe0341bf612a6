/*
 * Pays the modifier, weighted by trust, only when the game is over and the scored player won;
 * otherwise it returns 0.
 */
package battle.ai.score.fitness;

import battle.Player;
import battle.ai.score.AiGameState;

/**
 * Rewards the AI when its player has won the game.
 */
public class WinFitness extends Fitness {

    private final double modifier;

    public WinFitness(double modifier) {
        this.modifier = modifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        if (!gs.game.isGameOver()) {
            return 0.0;
        }
        Player winner = gs.game.winner();
        // Players are matched by profile reference, not by equals.
        if (winner.profile != gs.player.profile) {
            return 0.0;
        }
        // Trust 1 yields the full modifier, and trust 0 still yields a tenth of it.
        return this.modifier * (0.1 + 0.9 * gs.trust);
    }

}
