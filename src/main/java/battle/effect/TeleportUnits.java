/*
 * Lists one or more tile-to-tile teleports in the order they are added.
 */
package battle.effect;

import battle.Tile;

import com.google.common.collect.Lists;

import java.util.List;

public class TeleportUnits extends Effect {

    private static class Teleport {

        final Tile from, to;

        public Teleport(Tile src, Tile dst) {
            this.from = src;
            this.to = dst;
        }
    }

    private final List<Teleport> units = Lists.newArrayList();

    //for static factory
    public TeleportUnits() {
    }

    //for quick-use convenience
    public TeleportUnits(Tile from, Tile to) {
        add(from, to);
    }

    /**
     * Returns this for chaining, e.g. create().add(a, b).add(c, d) holds two teleports; final so
     * the constructor's call to it cannot be overridden.
     */
    public final TeleportUnits add(Tile from, Tile to) {
        units.add(new Teleport(from, to));
        return this;
    }
    
    /**
     * Starts an empty list to be filled with add.
     */
    public static TeleportUnits create(){
        return new TeleportUnits();
    }

}
