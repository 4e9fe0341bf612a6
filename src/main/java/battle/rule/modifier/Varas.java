/*
 * Ignores its base IncAp amount of 0 and instead adds 2 to the value for each idol destroyed on
 * either player's board.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.modifier.atoms.IncAp;

public class Varas extends IncAp {

	public Varas() {
		super(0);
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		// Example: one destroyed idol on one board and two on the other give val + 6.
		int destroyedIdols = game.whitePlayer().board.countDestroyedIdols() + game.blackPlayer().board.countDestroyedIdols();
		return val + (2 * destroyedIdols);
	}

}
