package battle.rule.event;

import battle.Player;
import battle.Resources;
import battle.effect.Effect;

import java.util.List;

/**
 * When its countdown ends, it is destroyed and its controller gains 1 order output.
 */
public class LawMemorial extends UnitCountedDownRule {

	@Override
	public final List<Effect> eval(Effect trigger) {
		// Order output is raised directly. Only the kill yields returned effects.
		Player player = unit().player();
		player.resourcesOutput.inc(Resources.ResourceType.ORDER);
		return unit().kill(unit().card);
	}
}
