/*
 * Removes whatever the unit counts as disenchantable from the targeted unit and returns no
 * effects.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class Purification extends AnyUnitSpell {
    protected List<Effect> eval(Tile t) {
        Unit unit = t.unit();

        unit.removeDisenchantables();

        return Collections.emptyList();
    }
 }
