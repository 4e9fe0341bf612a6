/*
 * Free ability that, once its unit's ac() is zero, takes two picks from the owner's creatures. The
 * unit on the first tile is killed, and the unit on the second receives a StitcherEnchantment
 * adding IncHp and IncAp modifiers of 2 each. The ability's own ac value is reset between the kill
 * and the enchantment.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.update.SelectableTiles;
import battle.util.EnchantmentUtil;
import battle.util.TileSet;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class Stitcher extends AbilityRule {

    @Override
    protected SelectableTiles selectableTiles() {
        TileSet units = player().unitFilter().creatures().tiles();
        // Both picks draw from the same set of the owner's creature tiles.
        return new SelectableTiles(units, units);
    }

    @Override
    public List<Effect> eval(DataMap data) {

        Tile sacrificed = data.tile1(game);
        List<Effect> effects = sacrificed.unit().kill(unit().card);

        // The target is read from tile2 after the kill effects are built.
        Unit target = data.tile2(game).unit();

        effects.addAll(unit().resetAc());

        effects.addAll(EnchantmentRule.enchantUnit(new StitcherEnchantment(), target, card()));

        return effects;
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Stitch",
                "Sacrifice target creature to increase another target creature's Attack and Health by 2.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }

    private static class StitcherEnchantment extends EnchantmentRule {

        private static final int AP_HP_INC = 2;

        /**
         * Stays null until enchant runs, since it is built from this rule after the two modifiers
         * are added.
         */
        private EnchantmentInfo enchantmentInfo;

        @Override
        protected List<Effect> enchant(Unit unit) {
            add(new IncHp(unit, AP_HP_INC));
            add(new IncAp(unit, AP_HP_INC));
            enchantmentInfo = EnchantmentUtil.buildSelfInfo(this);
            return Collections.emptyList();
        }

        @Override
        public EnchantmentInfo enchantmentInfo() {
            return enchantmentInfo;
        }
    }
}
