/*
 * Base for single win rules: subclasses set a winner in checkGameOver, and the static helpers
 * build description text that starts with "- You" or "- Your opponent".
 */
package battle.setup.function.condition;

import battle.Game;
import battle.Player;
import battle.setup.function.Setup;
import battle.setup.function.Target;

public abstract class EndCondition implements Setup
{
	/**
	 * Stays null until a subclass calls setWinner; callers treat non-null as this condition having
	 * fired.
	 */
	private Player winner;
	protected Game game;

	public void setGame(Game game)
	{
		this.game = game;
	}

	/**
	 * Invoked when the end conditions are initialized.
	 */
	public void onInit(){}

	public final Player winner()
	{
		return winner;
	}

	public final void setWinner(Player winner)
	{
		this.winner = winner;
	}

	public abstract Target getTarget();

	public abstract void checkGameOver();

	public abstract boolean isFinal();

	public abstract String describe(boolean fromYourPerspective);

	protected static String youWinBy(boolean fromYourPerspective)
	{
		return you(fromYourPerspective, "win by ", "wins by ");
	}

	protected static String you(boolean fromYourPerspective)
	{
		return you(fromYourPerspective, "", "");
	}

	/**
	 * For example, you(false, "win by ", "wins by ") yields "- Your opponent wins by ".
	 */
	protected static String you(boolean fromYourPerspective, String you, String opponent)
	{
		return fromYourPerspective ? "- You " + you : "- Your opponent " + opponent;
	}
}
