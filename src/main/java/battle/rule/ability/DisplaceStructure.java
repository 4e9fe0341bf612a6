/*
 * Free ability that, once its unit's ac() is zero, moves a chosen structure from its tile to one
 * empty adjacent tile picked by choice(), then resets its own unit's ac value. It reports the
 * Displacement subtype through subTypes(), unlike the empty default in AbilityRule.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class DisplaceStructure extends AbilityRule {

    public DisplaceStructure() { }

    @Override
    public SelectableTiles selectableTiles() {
        return allStructuresSel();
    }

    @Override
    public List<Effect> eval(DataMap data) {
        Tile target = data.tile1(game);
        List<Effect> effects = Lists.newArrayList();

        TileSet vacantAdjacent = target.adjacent().filterEmpty();
        // With no empty neighbour the structure stays put, but the ac reset still happens and
        // evaluate still spends a usage.
        if (!vacantAdjacent.isEmpty()) {
            Tile from = target;
            Tile to = vacantAdjacent.choice();
            effects.add(from.moveUnit(to));
        }

        effects.addAll(unit().resetAc());

        return effects;
    }

    @Override
    public EnumSet<CardType.SubType> subTypes() {
        return EnumSet.of(CardType.SubType.Displacement);
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;

    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Displace Structure", "Target structure is moved to a random unoccupied, adjacent tile.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }
}
