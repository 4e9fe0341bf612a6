/*
 * Holds a game's list of end conditions, forwards setGame and onInit to each, and polls them for a
 * winner. The first condition in list order that reports a winner decides the game, and that
 * winner is kept, so later checks do nothing. Checks made before onInit has finished are ignored.
 */
package battle.setup.function.condition;

import battle.Game;
import battle.Player;
import battle.setup.function.Setup;
import battle.setup.function.Target;

import java.util.List;

public class EndConditions implements Setup
{
	private final List<EndCondition> endConditions;
	private Player winner;

	protected Game game;
	private boolean isInitialized = false;

	public EndConditions(List<EndCondition> endConditions)
	{
		this.endConditions = endConditions;
	}

	public EndCondition get(Target target)
	{
		for (EndCondition endCondition : endConditions)
		{
			// Returns the first condition for the target regardless of its class, or null when
			// none matches.
			if (endCondition.getTarget() == target) { return endCondition; }
		}
		return null;
	}

	public boolean has(Target target, Class<TurnEndCondition> conditionClass)
	{
		return get(target, conditionClass) != null;
	}

	public EndCondition get(Target target, Class<TurnEndCondition> conditionClass)
	{
		for (EndCondition ec : endConditions)
		{
			if (ec.getTarget() == target && conditionClass.isInstance(ec))
			{
				return ec;
			}
		}
		return null;
	}

	public void setGame(Game game)
	{
		this.game = game;
		for (EndCondition ec : endConditions)
		{
			ec.setGame(game);
		}
	}

	public void onInit()
	{
		for (EndCondition ec : endConditions)
		{
			ec.onInit();
		}
		isInitialized = true;
	}

	public final void checkGameOver()
	{
		// Skips once decided or before initialization, since several conditions only resolve their
		// players or units in onInit.
		if (winner != null || !isInitialized) { return; }

		for (EndCondition ec : endConditions)
		{
			ec.checkGameOver();
			if (ec.winner() != null)
			{
				winner = ec.winner();
				break;
			}
		}
	}

	public final Player winner()
	{
		return winner;
	}

	public final void setWinner(Player winner)
	{
		this.winner = winner;
	}

	public final boolean isGameOver()
	{
		return winner() != null;
	}

	public final Player loser()
	{
		if (winner == null) { return null; }
		// The loser is whichever of the two players is not the winner; null while undecided.
		return (winner == game.whitePlayer()) ? game.blackPlayer() : game.whitePlayer();
	}
}
