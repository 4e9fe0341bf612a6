/*
 * Replaces the targeted unit with a new unit created from the same card on the same tile. It then
 * restores the ac captured before the old unit was removed.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.UnsummonUnit;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.Card;

/**
 * Resummon target unit from its card, keeping its current ac.
 */
public class Metempsychosis extends AnyUnitSpell {

    @Override
    protected List<Effect> eval(Tile tile) {
        List<Effect> effects = Lists.newArrayList();
        // The ac must be read before removeUnit, because the unit is no longer on the tile
        // afterwards.
        int ac = tile.unit().ac();
        Card card = tile.removeUnit(effects).card;
        effects.add(new UnsummonUnit(tile));
        effects.addAll(Unit.createUnit(game, card, tile));
        Unit unit = tile.unit();
        // This check covers the case where the tile holds no unit after createUnit. The ac is
        // reapplied only when a unit is present.
        if (unit != null) {
            effects.addAll(unit.setAc(ac));
        }
        return effects;
    }
}
