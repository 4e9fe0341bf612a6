/*
 * Contract for a strategy that proposes battle actions for a game.
 */
package battle.ai.algorithm;

import battle.Game;

import java.util.List;

import platform.message.battle.action.BattleAction;

public interface Ai
{
	boolean shouldIterate();

	List<BattleAction> getActions(Game game);
}
