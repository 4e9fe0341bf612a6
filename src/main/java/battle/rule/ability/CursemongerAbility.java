/*
 * Ability that, once its unit's ac() is zero, lets the player pick a tile holding a unit, gives
 * that unit a Curse of CURSE_AMOUNT through EnchantmentRule.buffUnit, then resets its own unit's
 * ac value.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.Curse;
import battle.rule.enchantment.EnchantmentRule;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class CursemongerAbility extends AbilityRule {

    private static final int CURSE_AMOUNT = 2;

    @Override
    public SelectableTiles selectableTiles() {
        // Targets come from the game-wide unitFilter rather than from one player's.
        return new SelectableTiles(game.unitFilter().tiles());
    }

    @Override
    public List<Effect> eval(DataMap data) {
        List<Effect> effects = Lists.newArrayList();

        // tile1 is the chosen tile and its unit becomes the curse target, so the selection must
        // hold a unit.
        Tile tile = data.tile1(game);
        Unit target = tile.unit();

        effects.addAll(EnchantmentRule.buffUnit(new Curse(CURSE_AMOUNT), target, card()));
        effects.addAll(unit().resetAc());

        return effects;
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    public Resources cost() {
        return FREE;
    }

    @Override
    protected DisplayInfo displayInfo() {
        return new DisplayInfo("Curse", "Give Curse 2 to target unit.");
    }
}
