/*
 * Spell with no targets, no effects and an UNDEFINED target area. selectableTiles returns an empty
 * SelectableTiles, and eval ignores its data.
 */
package battle.rule.spell;

import battle.effect.Effect;
import battle.rule.TargetArea;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

/**
 * This spell does nothing.
 */
public class NullSpell extends SpellRule {

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }

    @Override
    public List<Effect> eval(DataMap data) {
        return Collections.emptyList();
    }

    @Override
    public TargetArea targetArea() {
        return TargetArea.UNDEFINED;
    }
}
