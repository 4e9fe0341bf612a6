/*
 * Scores a game for one color by adding its own fitness functions and subtracting its opponent
 * fitness functions, averaged over several simulated turns. _ocillate scores the current state,
 * then repeatedly ends the phase and rescores, letting the optional predictAi play the opponent's
 * reply on the first simulated turn only. snapshot scores once with no lookahead and always uses
 * trust 0. The fitness lists are filled through addFitness and addOpponentFitness before any
 * scoring.
 */
package battle.ai.score;

import battle.Color;
import battle.Game;
import battle.Player;
import battle.Unit;
import battle.ai.factory.AiModules;
import battle.ai.score.fitness.Fitness;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.battle.action.EndPhase;

/**
 * Core fitness functionality class.
 */
public class ScoreEvaluator {

  /**
   * Sets how many simulated turns run, and is also the divisor for both the average and the trust.
   */
  private final int ocillations;
  private final List<Fitness> fitnessFunctions = Lists.newArrayList();
  private final List<Fitness> opponentFitnessFunctions = Lists.newArrayList();
  private final AiModules predictAi;

  public boolean isDevAi = false;

  public ScoreEvaluator(int ocillations, AiModules predictAi) {
    this.ocillations = ocillations;
    this.predictAi = predictAi;
  }

  public final void addFitness(Fitness ff) {
    this.fitnessFunctions.add(ff);
  }

  public final void addOpponentFitness(Fitness ff) {
    this.opponentFitnessFunctions.add(ff);
  }

  /* Determines score for a copy of the game */
  public double ocillate(Game game, Color scoreColor) {
    return this._ocillate(game.cloneForAi(), scoreColor);
  }

  /* Determines score for game, modifying it */
  public double ocillateOverwriteGame(Game game, Color scoreColor) {
    return this._ocillate(game, scoreColor);
  }

  public double snapshot(Game game, Color scoreColor) {
    return this._evaluate(game, scoreColor, Math.max(1, this.ocillations));
  }

  public boolean hasPredict() {
    return this.predictAi != null;
  }

  /**
   * The sum has ocillations + 1 terms but is divided by ocillations, and both the first term and
   * the first loop term use iteration 0. For example, with ocillations 2 the trusts are 1, 1 and
   * 0.5.
   */
  private double _ocillate(Game futureGame, Color scoreColor) {
    futureGame.resetSimulationSeed();
    double total = this._evaluate(futureGame, scoreColor, 0);
    for (int i = 0; i < this.ocillations; i++) {
        /* simulate next turn, and then predict enemy response */
        if (!EndPhase.newMain().handle(futureGame))
            throw new IllegalStateException("Could not simulate AI, game over?");
        // The opponent's reply is predicted once, after the first simulated turn; later turns
        // advance without it.
        if (this.hasPredict() && i == 0) {
            /* predict enemy move */
            this.predictAi.execute(futureGame);
        }
        total += this._evaluate(futureGame, scoreColor, i);
    }
    return total / this.ocillations;
  }

  private double _evaluate(Game game, Color scoreColor, int iteration) {
      // find player n, the maximiser
      boolean isActive = game.activePlayer().board.color == scoreColor;
      // Turns change during simulation, so the scored player is resolved by color each time rather
      // than assumed active.
      Player player = isActive ? game.activePlayer() : game.passivePlayer();
      Player other = isActive ? game.passivePlayer() : game.activePlayer();
      List<Unit> units = player.board.units();
      List<Unit> otherUnits = other.board.units();
      // now determine trust
      double trust = 1 - Math.min(1, (double) iteration / this.ocillations);
      // determine score
      AiGameState gameState = new AiGameState(game, trust, player, other, units, otherUnits);
      // The mirrored state swaps the sides, so opponent fitness functions judge the opponent from
      // its own view with the same trust.
      AiGameState otherGameState = new AiGameState(game, trust, other, player, otherUnits, units);
      return this.evaluate(gameState, otherGameState);
  }

  // Evaluate setup
  private double evaluate(AiGameState gameState, AiGameState opponentGameState) {
      // Own scores add and opponent scores subtract: own 5 and 3 with opponent 4 gives 4.
      double score = 0.0;

      for (Fitness fitness : this.fitnessFunctions) {
          double s = fitness.fitness(gameState);
          score += s;
      }
      for (Fitness fitness : this.opponentFitnessFunctions) {
          double s = fitness.fitness(opponentGameState);
          score -= s;
      }

      return score;
  }

}
