/*
 * Scores the evaluated player's idols as summed hp times hpModifier, minus a penalty that grows
 * with the number of destroyed idols and with gs.trust.
 */
package battle.ai.dev;

import battle.Idol;
import battle.ai.score.AiGameState;
import battle.ai.score.fitness.Fitness;

public class IdolDevFitness extends Fitness {

    private final double hpModifier;

    public IdolDevFitness(double hpModifier) {
        this.hpModifier = hpModifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        double score = 0;
        int dead = 0;
        for (Idol i : gs.player.board.idols()) {
            double hp = i.hp();
            score += hpModifier * hp;

            if (i.isDestroyed()) dead++;
        }

        // Example with trust 0.5: one dead idol costs 1 + 4.5 = 5.5, two cost 2 * 550 = 1100,
        // three cost 1650.
        if (dead == 1) {
            score -= 1 + 9 * gs.trust;
        } else if (dead == 2) {
            score -= 2 * (100 + 900 * gs.trust);
        } else if (dead >= 3) {
            score -= dead * (100 + 900 * gs.trust);
        }

        return score;
    }
}
