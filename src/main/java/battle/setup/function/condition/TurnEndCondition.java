/*
 * Gives the target's opponent the win once a turn limit passes, judged only while that opponent is
 * the active player.
 */
package battle.setup.function.condition;

import battle.GameUtil;
import battle.Player;
import battle.setup.function.Target;

public class TurnEndCondition extends EndCondition
{
	private final Target target;
	private final int endAtTurn;
	private Player otherPlayer;

	public TurnEndCondition(Target target, int endAtTurn)
	{
		this.target = target;
		this.endAtTurn = endAtTurn;
	}

	@Override
	public Target getTarget()
	{
		return target;
	}

	@Override
	public void onInit()
	{
		otherPlayer = GameUtil.opponentFor(game.setupPipe().getPlayer(target));
	}

	@Override
	public void checkGameOver()
	{
		// Turns count in halves: with endAtTurn 3, turns 6 and 7 both give 3, so the opponent wins
		// on any turn from 6 on where they are active.
		if (game.activePlayer() == otherPlayer && game.getTurn() / 2 >= endAtTurn)
		{
			setWinner(otherPlayer);
		}
	}

	@Override
	public boolean isFinal()
	{
		return false;
	}

	@Override
	public String describe(boolean fromYourPerspective)
	{
		return you(fromYourPerspective, "need", "needs") + " to win in " + endAtTurn + " turns.";
	}
}
