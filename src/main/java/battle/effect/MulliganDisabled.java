/*
 * Records a disabled mulligan for the player's board color.
 */
package battle.effect;

import battle.Color;
import battle.Player;

public class MulliganDisabled extends Effect {

    public final Color color;

    public MulliganDisabled(Player player) {
        this.color = player.board.color;
    }
}
