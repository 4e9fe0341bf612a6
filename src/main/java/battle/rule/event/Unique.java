/*
 * When the unit enters the board, kills every other unit of the same card type on its board; each
 * kill is credited to the victim's own card.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class Unique extends UnitEnterBoardRule {

	@Override
	public List<Effect> onEnter() {
		List<Effect> effects = Lists.newArrayList();
		for (Unit u : unit().tile().board.unitFilter().cardType(unit().card.type).exclude(unit())) {
			effects.addAll(u.kill(u.card));
		}
		return effects;
	}
}
