/*
 * Base class for spells without a target: it offers an empty selection and an undefined target
 * area, and it sends the data-based eval to a parameterless eval that subclasses implement.
 */
package battle.rule.spell;

import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public abstract class UntargetedSpell extends SpellRule {

	@Override
	public SelectableTiles selectableTiles() {
		return new SelectableTiles();
	}

	@Override
	public final List<Effect> eval(DataMap data) {
		return eval();
	}

	protected abstract List<Effect> eval();

	@Override
	public final TargetArea targetArea() {
		return TargetArea.UNDEFINED;
	}

}
