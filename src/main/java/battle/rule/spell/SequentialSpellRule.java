/*
 * Base class for spells whose area is a chain of linked units. From the chosen tile it spreads
 * through adjacent occupied tiles to form a group, adds a TargetTiles effect for that group, then
 * passes the group to the subclass's eval. targetAreaGroups builds such a group from every
 * occupied tile. Subclasses can narrow which tiles join by overriding include.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.effect.TargetTiles;
import battle.rule.AnimationType;
import battle.rule.TargetArea;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import platform.util.DataMap;

public abstract class SequentialSpellRule extends SpellRule {
    public List<Effect> eval(final DataMap data) {
        Tile target = data.tile1(game);
        // If the chosen tile fails include, the set stays empty and the subclass gets no tiles.
        TileSet targetTiles = targets(target);
        List<Effect> effects = Lists.newArrayList();
        effects.add(new TargetTiles(card(), targetTiles, targetArea(), AnimationType.DEFAULT));
        effects.addAll(eval(targetTiles));
        return effects;
    }

    @Override
	public TargetArea targetArea() {
        return TargetArea.SEQUENTIAL;
    }

    protected abstract List<Effect> eval(TileSet targetTiles);

    @Override
    public Set<TileSet> targetAreaGroups() {
        Set<TileSet> tileSets = new HashSet<>();
        // Every occupied tile is a start point, and tiles in one chain reach the same group, so
        // the set holds one entry per group as far as TileSet equality allows.
        for (Tile tt : game.occupied()) {
            tileSets.add(targets(tt));
        }
        return tileSets;
    }

    private TileSet targets(Tile t) {
        return fillTargets(new TileSet(), t);
    }

    // Collects the connected group of included tiles reachable through adjacent units
    private TileSet fillTargets(TileSet targets, Tile t) {
        // The contains check stops a tile from being visited twice, so the recursion ends even
        // where adjacent units form loops; recursion depth grows with the length of the chain.
        if (include(t) && !targets.contains(t)) {
            targets.add(t);
            // Only neighbours holding a unit are followed, and each one is then tested by include
            // again.
            for (Tile tt : t.adjacent().unitFilter().tiles()) {
                fillTargets(targets, tt);
            }
        }
        return targets;
    }

    protected boolean include(Tile tile) {
        return tile.isOccupied();
    }
}
