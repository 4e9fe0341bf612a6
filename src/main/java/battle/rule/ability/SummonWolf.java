/*
 * Ability usable only while the unit's ac() is zero, at no resource cost. The player picks an
 * empty tile next to the unit, and a Ragged Wolf token owned by the card's owner is created there.
 * It returns the effects of raising the unit's ac by 2, followed by the token's creation effects.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.UnitUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardTypeCache;
import platform.util.DataMap;

public class SummonWolf extends AbilityRule {

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles(tile().adjacent().filterEmpty());
    }


    @Override
    public List<Effect> eval(DataMap data) {
        // tile1 resolves the tile the player chose from the empty neighbours offered by
        // selectableTiles.
        Tile tile = data.tile1(game);
        List<Effect> effects = Lists.newArrayList();
        effects.addAll(unit().modifyAc(+2));
        effects.addAll(UnitUtil.createToken(game, CardTypeCache.RaggedWolf, unit().card.owner, tile));
        return effects;
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }


    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Summon Wolf", "Summon a Ragged Wolf.");
    }


    @Override
    public Resources cost() {
        return FREE;
    }
}
