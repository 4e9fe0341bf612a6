/*
 * Sums a per-unit score over gs.units and scales the total by gs.trust. Units without an attack
 * rule are scored as if their attack were 0.
 */
package battle.ai.dev;

import battle.Unit;
import battle.ai.score.AiGameState;
import battle.ai.score.fitness.Fitness;

public class UnitDevFitness extends Fitness {

    private final double modifier;

    public UnitDevFitness(double modifier) {
        this.modifier = modifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        double score = 0.0;

        for (Unit unit : gs.units) {
            if (unit.hasAttackRule()) {
                score += getUnitScore(unit.ap(), unit.ac(), unit.hp(), unit.card.isCreature());
            } else {
                score += getUnitScore(0, unit.ac(), unit.hp(), unit.card.isCreature());
            }
        }
        return gs.trust * score;
    }

    /**
     * Adding 1 to attack and to ac keeps the divisor at least 1, and negative inputs are clamped
     * to 0 first. Example with modifier 1, ap 3, ac 1, hp 4 and a creature: 4 / 2 + 4 = 6; a
     * non-creature gets half, 3.
     */
    public double getUnitScore(double unitAp, double unitAc, double unitHp, boolean isCreature) {
        double ms = isCreature ? 1 : 0.5;

        double ap = Math.max(0, unitAp) + 1;
        double ac = Math.max(0, unitAc) + 1;
        double hp = Math.max(0, unitHp);
        return modifier * ms * (ap / ac + hp);
    }
}
