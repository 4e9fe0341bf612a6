/*
 * Records an animation to play on a tile; instances come only from the static factories, since the
 * constructor is private.
 */
package battle.effect;

import battle.Tile;

public class UnitPlayAnimation extends Effect {

    public enum Animation {
        ACTION, HIT
    }

    private final Tile tile;

    private final Animation animation;

    private UnitPlayAnimation(Tile tile, Animation anim) {
        this.tile = tile;
        this.animation = anim;
    }

    /**
     * Same as Ability: both give the ACTION animation.
     */
    public static UnitPlayAnimation Action(Tile tile) {
        return Ability(tile);
    }

    public static UnitPlayAnimation Ability(Tile tile) {
        return new UnitPlayAnimation(tile, Animation.ACTION);
    }

    /**
     * The only factory that gives HIT.
     */
    public static UnitPlayAnimation Hit(Tile tile) {
        return new UnitPlayAnimation(tile, Animation.HIT);
    }




}
