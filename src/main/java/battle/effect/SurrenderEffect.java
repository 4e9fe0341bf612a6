/*
 * Records the color of the side that surrendered.
 */
package battle.effect;

import battle.Color;

public class SurrenderEffect extends Effect {

    private final Color color;

    public SurrenderEffect(Color color) {
        this.color = color;
    }

}
