/*
 * Untargeted spell whose whole action is CardUtil.drawNextStructure for the caster; the returned
 * effect list is always empty.
 */
package battle.rule.spell;

import battle.effect.Effect;
import battle.util.CardUtil;

import java.util.Collections;
import java.util.List;

public class Summons extends UntargetedSpell {

	@Override
	protected List<Effect> eval() {
		CardUtil.drawNextStructure(player());
		return Collections.emptyList();
	}

}
