/*
 * Declares the target's player the winner once the opposing board reports at least a set number of
 * destroyed idols, with the count checked at construction to lie between one and five.
 */
package battle.setup.function.condition;

import battle.GameUtil;
import battle.Player;
import battle.setup.function.Target;

public class DestroyIdolsEndCondition extends EndCondition
{
	private final Target target;
	private final int numIdols;
	private Player appliesToPlayer;
	private Player otherPlayer;

	public DestroyIdolsEndCondition(Target target, int numIdols)
	{
		this.target = target;
		// Accepts 1 through 5 inclusive; 0 or 6 throws, with only the target field set by then.
		if (!(numIdols < 1 || numIdols > 5))
		{
			this.numIdols = numIdols;
		}
		else
		{
			throw new platform.util.IllegalStateException("Incorrect number of idols needed to win: " + numIdols);
		}
	}

	@Override
	public Target getTarget()
	{
		return target;
	}

	@Override
	public void onInit()
	{
		// checkGameOver needs onInit to have run, since otherPlayer is only set here.
		appliesToPlayer = game.setupPipe().getPlayer(target);
		otherPlayer = GameUtil.opponentFor(appliesToPlayer);
	}

	@Override
	public void checkGameOver()
	{
		boolean win = otherPlayer.board.countDestroyedIdols() >= numIdols;
		if (win)
		{
			setWinner(appliesToPlayer);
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
		return youWinBy(fromYourPerspective) + "destroying " + numIdols + " idols";
	}
}
