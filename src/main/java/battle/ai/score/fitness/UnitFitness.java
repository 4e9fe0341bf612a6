package battle.ai.score.fitness;

import battle.Unit;
import battle.ai.score.AiGameState;

/**
 * Assigns a value score for the unit and if it is a creature based on its AP, AC, and HP.
 */
public class UnitFitness extends Fitness {

    private final double modifier;

    public UnitFitness(double modifier) {
        this.modifier = modifier;
    }

    @Override
    public double fitness(AiGameState gs) {
        double score = 0.0;
        for (Unit unit : gs.units) {
            // attacking
            if (unit.hasAttackRule()) {
                score += this.getUnitScore(unit.ap(), unit.ac(), unit.hp(), unit.card.isCreature());
            } else {
                // units without attack rule count with no attack power
                score += this.getUnitScore(0, unit.ac(), unit.hp(), unit.card.isCreature());
            }
        }
        // Scaling by trust makes units count less at deeper simulated phases.
        return gs.trust * score;
    }

    /**
     * Example with modifier 1: a creature with ap 3, ac 1, hp 5 scores 4/2 + 5 = 7.
     */
    public double getUnitScore(double unitAp, double unitAc, double unitHp, boolean isCreature) {
        // Non-creature units count half.
        double ms = isCreature ? 1.0 : 0.5;
        // Adding 1 keeps ac above zero for the division and lets units with 0 ap still score.
        double ap = Math.max(0, unitAp) + 1;
        double ac = Math.max(0, unitAc) + 1;
        double hp = Math.max(0, unitHp);
        return this.modifier * ms * ((ap) / (ac) + (hp));
    }
}
