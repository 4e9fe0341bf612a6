/*
 * Makes the target's player the winner once one specific opposing unit, found by board position,
 * has been removed. setGame resolves both players, onInit then captures the unit at that position,
 * and checkGameOver polls the captured unit's removed flag.
 */
package battle.setup.function.condition;

import battle.Game;
import battle.GameUtil;
import battle.Player;
import battle.Position;
import battle.Unit;
import battle.setup.function.Target;

public class DestroyUnitEndCondition extends EndCondition
{
	private final Target target;
	private final Position position;
	private Player appliesToPlayer;
	private Player otherPlayer;
	private Unit unit;

	public DestroyUnitEndCondition(Target target, int row, int col)
	{
		this.target = target;
		this.position = Position.get(row, col);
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
	public void onInit()
	{
		// Get unit.
		unit = otherPlayer.board.tileFor(position).unit();
		// An empty tile at the position fails initialization with IllegalArgumentException.
		if (unit == null) { throw new IllegalArgumentException("DestroyUnitEndCondition: No unit was found in pos " + position + "."); }
	}

	@Override
	public void checkGameOver() {
		// Before onInit the unit is still null, so the check does nothing.
		if(unit == null) { return; }

		final boolean win = unit.isRemoved();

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
		// Reads the captured unit's card type name, so it needs onInit to have run.
		return youWinBy(fromYourPerspective) + "destroying the " + unit.card.type.name;
	}
}
