/*
 * Adds up the maximum move usages of each unit on the scored player's side, then scales the total
 * by a modifier.
 */
package battle.ai.score.fitness;

import battle.Unit;
import battle.ai.score.AiGameState;

/**
 * Fitness describing the moves left by the player.
 */
public class MoveFitness extends Fitness {

    private final double modifier;

    public MoveFitness(double modifier) {
        this.modifier = modifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        double score = 0.0;
        // moves
        for (Unit u : gs.units) {
            // Negative usage counts add nothing, so a value of -1 counts as 0.
            score += Math.max(0, u.moveAbility().getMaxUsages());
        }
        return this.modifier * score;
    }
}
