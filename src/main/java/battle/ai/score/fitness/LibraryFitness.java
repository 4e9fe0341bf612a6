/*
 * Scores the fraction of the deck already drawn out of the library, scaled by a modifier.
 */
package battle.ai.score.fitness;

import battle.ai.score.AiGameState;

/**
 * Deck out prevention mechanism
 */
public class LibraryFitness extends Fitness {

    private final double modifier;

    public LibraryFitness(double modifier) {
        this.modifier = modifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        double libSize = gs.player.library.size();
        double totSize = gs.player.deck.getCards().size();

        // With 30 of 40 cards left this is 1 - 0.75 = 0.25. A deck of zero cards makes the
        // division NaN or infinite.
        double diff = 1 - libSize / totSize;

        return this.modifier * diff;
    }

}
