/*
 * Records the start of a turn: the active player's board color, the turn number and the seconds
 * left.
 */
package battle.effect;

import battle.Color;
import battle.Player;

public class TurnBegin extends Effect {

    private final Color color;
    private final int turn;
    private int secondsLeft;

    public TurnBegin(Player active, int turn, int secondsLeft) {
        this.color = active.board.color;
        this.turn = turn;
        this.secondsLeft = secondsLeft;
    }
}
