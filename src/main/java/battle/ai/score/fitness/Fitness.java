package battle.ai.score.fitness;

import battle.ai.score.AiGameState;

/**
 * Describes a fitness function that an AI attempts to maximize.
 */
public abstract class Fitness {

    /**
     * Determines fitness for a AiGameState.
     */
    public abstract double fitness(AiGameState gs);

}
