/*
 * Scores hand size times modifier, but only when the player's total available resources are at
 * least the hand size; otherwise it returns 0.
 */
package battle.ai.dev.search;

import battle.ai.score.AiGameState;
import battle.ai.score.fitness.Fitness;

public class SearchHandFitness extends Fitness {

    private final double modifier;

    public SearchHandFitness(double modifier) {
        this.modifier = modifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        double total = gs.player.hand.size();
        if (gs.player.resourcesAvailable.total() < total) return 0;

        return modifier * total;
    }
}
