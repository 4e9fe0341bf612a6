/*
 * Ability that, once its unit's ac() is zero, deals ENEMY_DAMAGE (2) MAGICAL damage to the unit on
 * the chosen tile and then kills its own unit.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

import platform.util.DataMap;

public class SacrificeAttack extends AbilityRule {

    private static final int ENEMY_DAMAGE = 2;

    public SacrificeAttack() {
    }


    @Override
    public List<Effect> eval(DataMap data) {

        Tile target = data.tile1(game);

        // Damage is dealt first, while this unit is still alive and serves as the damage source;
        // the kill effects follow.
        List<Effect> effects = target.unit().damage(unit(), AttackType.UNDEFINED, DamageType.MAGICAL, ENEMY_DAMAGE, unit().card);
        effects.addAll(unit().kill(unit().card));

        return effects;
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    public DisplayInfo displayInfo() {

        return new DisplayInfo("Sacrifice Attack", "Sacrifice this unit to deal 2 damage to target unit.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }
}
