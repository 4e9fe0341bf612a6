/*
 * Targets an ac-enabled unit and raises its ac by 2; if the result is 4 or more, it increments the
 * caster's decay output.
 */
package battle.rule.spell;

import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

public class VigorExtraction extends AnyUnitSpell {

	@Override
	public SelectableTiles selectableTiles() {
		return new SelectableTiles(game.unitFilter().acEnabled().tiles());
	}

	@Override
	protected List<Effect> eval(Tile t) {
		List<Effect> effects = Lists.newArrayList();
		Unit p = t.unit();
		effects.addAll(p.modifyAc(2));
		// The test runs after modifyAc, so with an immediate +2, ac 2 reaches 4 and qualifies
		// while ac 1 does not.
		if (p.ac() >= 4) {
			player().resourcesOutput.inc(Resources.ResourceType.DECAY);
		}
		return effects;
	}

}
