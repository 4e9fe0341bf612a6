/*
 * Makes one of the caster's units fire a ranged physical attack whose strength is that unit's own
 * AC, using the shared Electrify.rangedAttack helper.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.DamageType;
import battle.update.SelectableTiles;

import java.util.List;

public class ControlledLightning extends AnyUnitSpell
{
    @Override protected SelectableTiles selectableTiles()
    {
        // Only the caster's units with AC above zero can be picked, so the strength read from ac()
        // in eval is at least 1.
        return new SelectableTiles (player().unitFilter().acAboveZero().tiles());
    }

    @Override protected List<Effect> eval (Tile t)
    {
        Unit unit = t.unit();
        return Electrify.rangedAttack(unit, unit.ac(), card(), DamageType.PHYSICAL);
    }
}
