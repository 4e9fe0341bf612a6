package battle.ai.score.fitness;

import battle.ai.score.AiGameState;

/**
 * Fitness metric that measures the total amount of resource output you have.
 */
public class ResourceFitness extends Fitness {

    private final double modifier;

    public ResourceFitness(double modifier) {
        this.modifier = modifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        // Not scaled by trust, so it weighs the same at every simulated phase.
        double total = gs.player.resourcesOutput.total();
        return this.modifier * total;
    }

}
