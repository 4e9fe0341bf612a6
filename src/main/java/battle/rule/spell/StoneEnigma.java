/*
 * Untargeted spell that calls removeRules on every player, then increments the caster's energy
 * output, and returns no effects of its own.
 */
package battle.rule.spell;

import battle.Player;
import battle.Resources;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class StoneEnigma extends UntargetedSpell {

	@Override
	protected List<Effect> eval() {
		for (Player p: game.players()) {
			p.removeRules();
		}
		player().resourcesOutput.inc(Resources.ResourceType.ENERGY);
		return Collections.emptyList();
	}

}
