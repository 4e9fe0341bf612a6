package battle.setup.function.timer;

/**
 * Represents a timer that runs over the duration of the player's turn(s) (which
 * could be per-turn, or covering the entire game).
 */
public interface TurnTimer {

    /**
     * Triggers the timer to adjust itself appropriately when a player takes
     * a turn.
     */
    void elapseTurn(int usedSeconds);

    /**
     * Returns the number of seconds left on the timer.
     */
    int secondsLeft();

    /**
     * Returns what should happen when the timer runs out.
     */
    TimeoutAction timeoutAction();

    /**
     * Tells callers what happens at timeout: the per-turn timers say TurnOver, while the game and
     * hourglass timers say GameOver.
     */
    enum TimeoutAction {
        /** The player loses this turn. */
        TurnOver,

        /** The player loses the entire game. */
        GameOver
    }
}
