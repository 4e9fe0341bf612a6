package battle.ai.score.fitness;

import battle.Idol;
import battle.ai.score.AiGameState;

/**
 * Fitness for health of the idols, where losing idols negatively impacts the fitness
 */
public class IdolFitness extends Fitness {

    private final double hpModifier;

    public IdolFitness(double hpModifier) {
        this.hpModifier = hpModifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        // Destroyed idols still add their hp term.
        double score = 0;
        int dead = 0;
        for (Idol i : gs.player.board.idols()) {
            double hp = i.hp();
            score += this.hpModifier * hp;
            if (i.isDestroyed()) dead++;
        }
        // losing one idol
        if (dead == 1)
            score -= 1 + 9 * gs.trust;
        // losing two is bad
        else if (dead == 2)
            // increase cost of death / trust
            score -= 2 * (100 + 900 * gs.trust);
        // dying more is worse!
        else if (dead >= 3)
            score -= dead * (100 + 900 * gs.trust);
        return score;
    }

}
