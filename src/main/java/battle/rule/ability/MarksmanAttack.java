/*
 * Free ability that, once its unit's ac() is zero, deals DAMAGE_AMOUNT (3) PHYSICAL damage to a
 * creature chosen from allCreaturesSel, with this unit as the source, then resets this unit's ac
 * value.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class MarksmanAttack extends AbilityRule {

    private static final int DAMAGE_AMOUNT = 3;

    public MarksmanAttack() { }

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    public List<Effect> eval(DataMap data) {
        Tile target = data.tile1(game);
        // Damage effects come first in the returned list, followed by the reset effects.
        List<Effect> effects = target.unit().damage(unit(), AttackType.UNDEFINED, DamageType.PHYSICAL,
                DAMAGE_AMOUNT, unit().card);
        effects.addAll(unit().resetAc());
        return effects;
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Marksman Attack", "Deal 3 damage to selected creature.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }
}
