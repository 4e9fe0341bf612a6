package battle.rule.modifier;

import battle.GameUtil;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.UnitEnterBoardRule;

import java.util.Collections;
import java.util.List;

/*
 * On entering the board, draws a card if the owner has no more units than the opponent.
 */
public class RighteousPartisan extends UnitEnterBoardRule {

	@Override
	public List<Effect> onEnter() {
		if (isEnabled(unit())) {
			return unit().player().drawCards(1);
		}
		return Collections.emptyList();
	}
	
	public static boolean isEnabled(Unit u) {
		// Ties still allow the draw. 3 own units against 3 opposing units qualifies; 4 against 3
		// does not.
		return u.player().board.units().size() <= GameUtil.opponentFor(u).board.units().size(); 
	}

}
