/*
 * Builds the AiModules pipeline for a difficulty: a ScoreEvaluator whose first argument grows with
 * difficulty (2, 4, 10), one set of fitness weights for the player and the opponent, and an
 * ordered list of decision modules that all share that evaluator. HARD also passes the evaluator a
 * smaller prediction pipeline of movement and ability modules, and Vars.useExperimentalAi() can
 * swap in breadth-first search modules for HARD. NONE yields an empty pipeline that only ends the
 * turn.
 */
package battle.ai.factory;

import battle.ai.algorithm.AbilityAi;
import battle.ai.algorithm.MovementAi;
import battle.ai.algorithm.MulliganAi;
import battle.ai.algorithm.PlayCardAi;
import battle.ai.algorithm.SacrificeAi;
import battle.ai.dev.search.SearchAiBFS;
import battle.ai.dev.search.SearchSpace;
import battle.ai.score.ScoreEvaluator;
import battle.ai.score.fitness.HandFitness;
import battle.ai.score.fitness.IdolFitness;
import battle.ai.score.fitness.LibraryFitness;
import battle.ai.score.fitness.ResourceFitness;
import battle.ai.score.fitness.UnitFitness;
import battle.ai.score.fitness.UnitPositionFitness;
import battle.ai.score.fitness.WinFitness;
import battle.ai.util.AiUtil;

import platform.model.entity.vars.Vars;

public class DefaultAiFactory {

  /**
   * A single UnitFitness instance, weighted 3000.0, is registered as both own and opponent fitness
   * in every evaluator this class builds.
   */
  public static final UnitFitness UnitFitness = new UnitFitness(3000.0);

  public AiModules create(AiDifficulty difficulty) {
    // No AI
    if (difficulty == AiDifficulty.NONE)
      return new AiModules(true);

    // Create evaluator
    final ScoreEvaluator scoreEval;

    // Anything not caught here or by MEDIUM, which is HARD, gets the 10 evaluator with a
    // prediction pipeline built with the same 10.
    if (difficulty == AiDifficulty.EASY || difficulty == AiDifficulty.TUTORIAL)
      scoreEval = new ScoreEvaluator(2, null);
    else if (difficulty == AiDifficulty.MEDIUM)
      scoreEval = new ScoreEvaluator(4, null);
    else
      scoreEval = new ScoreEvaluator(10, createPredictionModules(10));

    // Add fitness functions
    addFitnessFunctions(scoreEval);

    // Create modules
    return _createModules(scoreEval, difficulty);
  }

  /**
   * Own score adds unit position and weights idols at 15.0, while the opponent side has no
   * position term and weights idols at 10.0; the largest weight on either side, 100000.0, is on
   * win fitness.
   */
  public static void addFitnessFunctions(ScoreEvaluator scoreEval) {
    scoreEval.addFitness(UnitFitness);
    scoreEval.addFitness(new UnitPositionFitness());
    scoreEval.addFitness(new IdolFitness(15.0));

    scoreEval.addFitness(new WinFitness(100000.0));
    scoreEval.addFitness(new HandFitness(3000.0));
    scoreEval.addFitness(new LibraryFitness(1.0));
    scoreEval.addFitness(new ResourceFitness(3000.0));

    scoreEval.addOpponentFitness(UnitFitness);
    scoreEval.addOpponentFitness(new IdolFitness(10.0));
    scoreEval.addOpponentFitness(new WinFitness(100000.0));
    scoreEval.addOpponentFitness(new HandFitness(3000.0));
    scoreEval.addOpponentFitness(new LibraryFitness(1.0));
    scoreEval.addOpponentFitness(new ResourceFitness(3000.0));
  }

  /**
   * Runs movement then abilities, with a movement argument of 1.0, and never ends the turn. Its
   * own evaluator gets the same fitness set but a null pipeline, so nesting stops at one level.
   */
  public static AiModules createPredictionModules(int iterations) {
    final ScoreEvaluator scoreEval = new ScoreEvaluator(iterations, null);

    DefaultAiFactory.addFitnessFunctions(scoreEval);

    // Create modules
    AbilityAi abilityAi = new AbilityAi(scoreEval);
    MovementAi movementAi = new MovementAi(scoreEval, 1.0);

    // Experimental mode 4 switches the prediction movement module to its fast setting.
    if (Vars.useExperimentalAi() == 4)
      movementAi.setFast();

    // New aimodules
    AiModules aiModules = new AiModules(false);

    aiModules.add(movementAi);
    aiModules.add(abilityAi);

    return aiModules;
  }

  private static AiModules _createModules(ScoreEvaluator scoreEval, AiDifficulty difficulty) {
    // Only HARD with a nonzero experimental mode takes the alternative builders; other
    // difficulties ignore the mode.
    if (difficulty == AiDifficulty.HARD && Vars.useExperimentalAi() != 0)
      return _createExperimentalModules(scoreEval, difficulty);

    MulliganAi mulliganAi = new MulliganAi();
    SacrificeAi sacrificeAi = new SacrificeAi(scoreEval, AiUtil.getSacrificeProbability(difficulty));
    PlayCardAi playCardAi = new PlayCardAi(scoreEval);
    AbilityAi abilityAi = new AbilityAi(scoreEval);
    MovementAi movementAi = new MovementAi(scoreEval, AiUtil.getMovementProbability(difficulty));

    // New aimodules
    AiModules aiModules = new AiModules();
    aiModules.add(mulliganAi);
    aiModules.add(movementAi);
    aiModules.add(sacrificeAi);
    aiModules.add(abilityAi);
    aiModules.add(playCardAi);
    // The same MovementAi instance is added a second time, so movement runs again after sacrifice,
    // abilities and card plays.
    aiModules.add(movementAi);

    return aiModules;
  }

  private static AiModules _createExperimentalModules(ScoreEvaluator scoreEval, AiDifficulty difficulty) {
    // Mode 1 replaces movement, abilities and card play with one search over a combined move, play
    // and ability space.
    if (Vars.useExperimentalAi() == 1) {
      AiModules aiModules = new AiModules();
      aiModules.add(new MulliganAi());
      aiModules.add(new SacrificeAi(scoreEval, AiUtil.getSacrificeProbability(difficulty)));
      aiModules.add(new SearchAiBFS(scoreEval, SearchSpace.movePlayAbilitySpace));

      return aiModules;
    } else if (Vars.useExperimentalAi() == 2) {
      MulliganAi mulliganAi = new MulliganAi();
      SacrificeAi sacrificeAi = new SacrificeAi(scoreEval, AiUtil.getSacrificeProbability(difficulty));
      SearchAiBFS playCardAi = new SearchAiBFS(scoreEval, SearchSpace.playAbilitySpace);
      MovementAi movementAi = new MovementAi(scoreEval, AiUtil.getMovementProbability(difficulty));

      // New aimodules
      AiModules aiModules = new AiModules();
      aiModules.add(mulliganAi);
      aiModules.add(movementAi);
      aiModules.add(sacrificeAi);
      aiModules.add(playCardAi);
      aiModules.add(movementAi);

      return aiModules;
    } else if (Vars.useExperimentalAi() == 3 || Vars.useExperimentalAi() == 4) {
      MulliganAi mulliganAi = new MulliganAi();
      SacrificeAi sacrificeAi = new SacrificeAi(scoreEval, AiUtil.getSacrificeProbability(difficulty));
      SearchAiBFS playCardAi = new SearchAiBFS(scoreEval, SearchSpace.playAbilitySpace);
      SearchAiBFS movementAi = new SearchAiBFS(scoreEval, SearchSpace.moveSpace);

      // New aimodules
      AiModules aiModules = new AiModules();
      aiModules.add(mulliganAi);
      aiModules.add(movementAi);
      aiModules.add(sacrificeAi);
      aiModules.add(playCardAi);
      aiModules.add(movementAi);

      return aiModules;
    }

    return null;
  }
}
