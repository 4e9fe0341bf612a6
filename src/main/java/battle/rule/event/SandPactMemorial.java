/*
 * When the unit enters the board, adds 5 energy to its player's available resources and produces
 * no effects.
 */
package battle.rule.event;

import battle.Player;
import battle.Resources;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class SandPactMemorial extends UnitEnterBoardRule {

	@Override
	public List<Effect> onEnter() {
		Player p = unit().player();
		p.resourcesAvailable.inc(Resources.ResourceType.ENERGY, 5);
		return Collections.emptyList();
	}
}
