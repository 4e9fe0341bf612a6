/*
 * Moves one of the caster's structures to an empty tile on the caster's side, then calls
 * modifyAc(-1) on it.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

import platform.util.DataMap;

public class RefinedStrategy extends SpellRule {
    @Override
    public SelectableTiles selectableTiles() {
        // The first selection is among the caster's structures and the second among the caster's
        // empty tiles.
        return new SelectableTiles(playerStructuresSel().tiles1(), playerEmptySel().tiles1());
    }

    public List<Effect> eval(final DataMap data) {
        Tile t1 = data.tile1(game);
        Tile t2 = data.tile2(game);
        List<Effect> effects = Lists.newArrayList();
        // The unit is captured before teleport, so the later modifyAc call does not depend on what
        // t1 holds after the move.
        Unit unit = t1.unit();
        effects.addAll(t1.teleport(t2));
        effects.addAll(unit.modifyAc(-1));
        return effects;
    }
 }
