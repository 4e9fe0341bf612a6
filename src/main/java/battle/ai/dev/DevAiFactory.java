/*
 * Builds the AI module set used for a given difficulty. One score evaluator gets a count as its
 * first argument and, only on the last difficulty branch, a set of prediction modules. It is then
 * loaded with the own and opponent fitness terms and shared by the sacrifice module and the
 * breadth-first search module. The prediction modules use a separate evaluator with the same
 * fitness terms, but hold only a movement module and an ability module.
 */
package battle.ai.dev;

import battle.ai.algorithm.AbilityAi;
import battle.ai.algorithm.MovementAi;
import battle.ai.algorithm.MulliganAi;
import battle.ai.algorithm.SacrificeAi;
import battle.ai.dev.search.SearchAiBFS;
import battle.ai.dev.search.SearchSpace;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.AiModules;
import battle.ai.score.ScoreEvaluator;
import battle.ai.score.fitness.HandFitness;
import battle.ai.score.fitness.IdolFitness;
import battle.ai.score.fitness.LibraryFitness;
import battle.ai.score.fitness.ResourceFitness;
import battle.ai.score.fitness.UnitFitness;
import battle.ai.score.fitness.UnitPositionFitness;
import battle.ai.score.fitness.WinFitness;
import battle.ai.util.AiUtil;

public class DevAiFactory {

    /**
     * One shared instance is added to both the own and the opponent list of every evaluator filled
     * by addFitnessFunctions, so both sides score units with the same weight of 3000.
     */
    public static final UnitFitness UnitFitness = new UnitFitness(3000);

    public AiModules create(AiDifficulty difficulty) {
        ScoreEvaluator scoreEval;
        // Any difficulty other than EASY, TUTORIAL or MEDIUM falls to the last branch, which is
        // the only one that attaches prediction modules.
        if (difficulty == AiDifficulty.EASY || difficulty == AiDifficulty.TUTORIAL) {
            scoreEval = new ScoreEvaluator(2, null);
        } else if (difficulty == AiDifficulty.MEDIUM) {
            scoreEval = new ScoreEvaluator(4, null);
        } else {
            scoreEval = new ScoreEvaluator(10, createPredictionModules(10));
        }
        scoreEval.isDevAi = true;

        addFitnessFunctions(scoreEval);
        return _createModules(scoreEval, difficulty);
    }

    /**
     * Adds seven own terms and six opponent terms. The opponent side has no UnitPositionFitness
     * and weights idols at 10 instead of 15. The WinFitness weight of 100000 dwarfs every other
     * weight on both sides.
     */
    public static void addFitnessFunctions(ScoreEvaluator scoreEval) {
        scoreEval.addFitness(UnitFitness);
        scoreEval.addFitness(new UnitPositionFitness());
        scoreEval.addFitness(new IdolFitness(15));
        scoreEval.addFitness(new WinFitness(100000));
        scoreEval.addFitness(new HandFitness(3000));
        scoreEval.addFitness(new LibraryFitness(1));
        scoreEval.addFitness(new ResourceFitness(3000));

        scoreEval.addOpponentFitness(UnitFitness);
        scoreEval.addOpponentFitness(new IdolFitness(10));
        scoreEval.addOpponentFitness(new WinFitness(100000));
        scoreEval.addOpponentFitness(new HandFitness(3000));
        scoreEval.addOpponentFitness(new LibraryFitness(1));
        scoreEval.addOpponentFitness(new ResourceFitness(3000));
    }

    /**
     * The inner evaluator is given null prediction modules, so prediction nests only one level
     * deep; the movement module receives 1 as its second argument.
     */
    public static AiModules createPredictionModules(int iterations) {
        ScoreEvaluator scoreEval = new ScoreEvaluator(iterations, null);
        scoreEval.isDevAi = true;

        addFitnessFunctions(scoreEval);

        MovementAi movementAi = new MovementAi(scoreEval, 1);
        AbilityAi abilityAi = new AbilityAi(scoreEval);

        AiModules aiModules = new AiModules(false);
        aiModules.isDevAi = true;

        aiModules.add(movementAi);
        aiModules.add(abilityAi);

        return aiModules;
    }

    /**
     * Modules are added in the order mulligan, sacrifice, search. The sacrifice probability comes
     * from AiUtil for the given difficulty.
     */
    private static AiModules _createModules(ScoreEvaluator scoreEval, AiDifficulty difficulty) {
        AiModules aiModules = new AiModules();

        aiModules.add(new MulliganAi());
        aiModules.add(new SacrificeAi(scoreEval, AiUtil.getSacrificeProbability(difficulty)));
        aiModules.add(new SearchAiBFS(scoreEval, SearchSpace.movePlayAbilitySpaceDev));

        return aiModules;
    }
}
