/*
 * Makes the target's player the winner once the game's turn counter reaches the given round,
 * counting two turns per round.
 */
package battle.setup.function.condition;

import battle.Player;
import battle.setup.function.Target;

public class SurviveToRoundCondition extends EndCondition
{
	private final Target target;
	private final int round;
	private Player player;

	public SurviveToRoundCondition(Target target, int round)
	{
		this.target = target;
		this.round = round;
	}

	@Override
	public Target getTarget()
	{
		return target;
	}

	@Override
	public void onInit()
	{
		player = game.setupPipe().getPlayer(target);
	}

	@Override
	public void checkGameOver()
	{
		// Rounds come from turns by rounding up: turn 5 gives (5+1)/2 = 3, so with round 3 any
		// turn from 5 on wins.
		if ((game.getTurn() + 1) / 2 >= round)
		{
			setWinner(player);
		}
	}

	@Override
	public boolean isFinal()
	{
		return true;
	}

	@Override
	public String describe(boolean fromYourPerspective)
	{
		return you(fromYourPerspective, "win", "wins") + " by reaching round " + round;
	}
}
