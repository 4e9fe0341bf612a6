/*
 * Untargeted ability that, once its unit's ac() is zero, calls removeRules on every player, heals
 * each unit adjacent to this one by 1, and then deals 2 SUPERIOR damage to this unit itself.
 */
package battle.rule.ability;

import battle.Player;
import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class BannerOfOrdinance extends AbilityRule {

    public BannerOfOrdinance() { }

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }

    @Override
    public List<Effect> eval(DataMap data) {
        // Runs before any healing or damage effects are built, and covers both players, the owner
        // included.
        for (Player p : game.players()) {
            p.removeRules();
        }

        List<Effect> effects = Lists.newArrayList();
        for (Unit u : tile().adjacent().unitFilter()) {
            effects.addAll(u.heal(tile(), 1, unit().card));
        }
        // The damage lands on this ability's own unit, not on a target.
        effects.addAll(unit().damage(AttackType.UNDEFINED, DamageType.SUPERIOR, 2, card()));
        return effects;
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Deal 2 damage", "Remove all Lingering spells and heal adjacent units by 1.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }


}
