/*
 * Scores the scored player's hand as its card count times a fixed modifier; for example, 4 cards
 * at modifier 0.5 give 2.
 */
package battle.ai.score.fitness;

import battle.ai.score.AiGameState;

/**
 * Fitness metric that measures your hand size.
 */
public class HandFitness extends Fitness {

    private final double modifier;

    public HandFitness(double modifier) {
        this.modifier = modifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        double total = gs.player.hand.size();
        return this.modifier * total;
    }

}
