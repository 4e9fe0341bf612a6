/*
 * Declares the player named by the target the winner once the opposing player's board holds no
 * units. Both players are resolved in setGame rather than onInit, so checkGameOver depends on
 * setGame having run first.
 */
package battle.setup.function.condition;

import battle.Game;
import battle.GameUtil;
import battle.Player;
import battle.setup.function.Setup;
import battle.setup.function.Target;

public class ClearAllEndCondition extends EndCondition implements Setup
{

	private final Target target;
	private Player appliesToPlayer;
	private Player otherPlayer;

	public ClearAllEndCondition(Target target)
	{
		this.target = target;
	}

	@Override
	public Target getTarget()
	{
		return target;
	}

	@Override
	public void setGame(Game game)
	{
		super.setGame(game);
		appliesToPlayer = game.setupPipe().getPlayer(target);
		otherPlayer = GameUtil.opponentFor(appliesToPlayer);
	}

	@Override
	public void checkGameOver() {
		// An empty unit list on the opponent's board is the only win test; the target player's own
		// units are not looked at.
		final boolean win = otherPlayer.board.units().isEmpty();
		if (win) setWinner(appliesToPlayer);
	}
	@Override
	public boolean isFinal()
	{
		return true;
	}

	@Override
	public String describe(boolean fromYourPerspective)
	{
		return youWinBy(fromYourPerspective) + "clearing the board.";
	}
}
