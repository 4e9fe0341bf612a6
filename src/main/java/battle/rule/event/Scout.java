/*
 * When the unit enters the board, registers a sift of 3 cards from its player's library, with
 * top-of-library and random-library targets, as a game rule; no immediate effects are returned.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.rule.sift.Sift;
import battle.rule.sift.SiftRule;
import battle.rule.sift.source.FromLibrary;
import battle.rule.sift.target.ToLibraryRandomly;
import battle.rule.sift.target.ToTopOfLibrary;

import java.util.Collections;
import java.util.List;

public class Scout extends UnitEnterBoardRule {

	@Override
	public List<Effect> onEnter() {
		SiftRule.addRuleToGame(new Sift(unit().player(), 3, new FromLibrary(), 
				new ToTopOfLibrary(), new ToLibraryRandomly()));
		return Collections.emptyList();
	}
}
