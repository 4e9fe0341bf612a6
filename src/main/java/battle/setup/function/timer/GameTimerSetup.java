/*
 * One balance covers the whole game: each turn's used seconds are subtracted and nothing is added
 * back, and running out ends the game rather than the turn. Each call to create returns a new
 * timer starting from the configured seconds.
 */
package battle.setup.function.timer;

/**
 * Represents a timer that covers the entire game.
 */
public class GameTimerSetup extends TimerSetup {

    private final int seconds;

    public GameTimerSetup(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public TurnTimer create() {
        return new GameTimer(seconds);
    }

    @Override
    public String describe() {
        return "- You have " + seconds +" seconds to spend during the game.\n";
    }

    private static class GameTimer implements TurnTimer {

        private int seconds;

        public GameTimer(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public void elapseTurn(int usedSeconds) {
            // Example: 300s, then turns of 100s and 250s, leave -50, so the balance can go below
            // zero.
            this.seconds -= usedSeconds;
        }

        @Override
        public int secondsLeft() {
            return this.seconds;
        }

        @Override
        public TimeoutAction timeoutAction() {
            return TimeoutAction.GameOver;
        }
    }
}
