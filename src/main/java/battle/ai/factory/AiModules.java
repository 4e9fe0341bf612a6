/*
 * Runs an ordered list of Ai modules against a game for one turn, each module repeatedly producing
 * and applying batches of actions, then optionally ending the main phase. Modules run in insertion
 * order and stop early once the game is over. Time spent across calls adds up in a running total.
 */
package battle.ai.factory;

import battle.Game;
import battle.ai.algorithm.Ai;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.battle.action.BattleAction;
import platform.message.battle.action.EndPhase;
import platform.message.battle.action.PlayCard;

public class AiModules {

  private boolean endTurn;
  private long totalMs = 0L;

  private final List<Ai> modules = Lists.newArrayList();

  public boolean isDevAi = false;

  public AiModules() {
    this(true);
  }

  public AiModules(boolean endTurn) {
    this.endTurn = endTurn;
  }

  public AiModules add(Ai ai) {
    modules.add(ai);
    return this;
  }

  public AiModules setEndTurn(boolean endTurn) {
    this.endTurn = endTurn;
    return this;
  }

  public long totalMs() {
    return totalMs;
  }

  public void execute(Game game) {
    long before = System.currentTimeMillis();

    for (Ai ai : modules) {
      executeModule(game, ai);

      if (game.isGameOver())
        break;
    }

    // The timing leaves out the end-phase handling below.
    totalMs += System.currentTimeMillis() - before;

    if (endTurn)
      EndPhase.newMain().handle(game);
  }

  private void executeModule(Game game, Ai ai) {
    // Each module gets at most 30 rounds of action batches, so a module that keeps returning
    // actions cannot loop forever.
    for (int iteration = 0; iteration < 30; iteration++) {
      List<BattleAction> actions = ai.getActions(game);
      if (actions.isEmpty())
        return;

      for (BattleAction action : actions) {
        // Check card is in hand
        if (action instanceof PlayCard) {
          PlayCard pa = ((PlayCard)action);

          // A PlayCard whose card is no longer in the active player's hand drops the rest of this
          // batch, but the round still counts.
          if (!game.activePlayer().hand.contains(pa.theCard))
            break;
        }

        // Handle action, stop at the first one that fails
        if (!action.handle(game))
          break;
      }

      // Check if we should iterate
      if (!ai.shouldIterate() || game.isGameOver())
        return;
    }
  }
}
