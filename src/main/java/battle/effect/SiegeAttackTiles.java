/*
 * Records a siege attack from one tile onto several target tiles.
 */
package battle.effect;

import battle.Tile;

import com.google.common.collect.Lists;

import java.util.List;

public class SiegeAttackTiles extends Effect {

    private final Tile source;

    private final List<Tile> targets;

    public SiegeAttackTiles(Tile source, Iterable<Tile> targets) {
        this.source = source;
        // Copies the iterable into a new list, so changes to the caller's source afterwards are
        // not seen.
        this.targets = Lists.newArrayList(targets);
    }
}
