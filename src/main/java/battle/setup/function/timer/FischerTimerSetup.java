/*
 * Each call to create returns a new FischerTimer with its own balance, built from the stored
 * starting seconds and increment.
 */
package battle.setup.function.timer;

/**
 * Represents a count-down timer that adds a fixed increment to the player's
 * time after every turn.
 */
public class FischerTimerSetup extends TimerSetup {

    private final int seconds;
    private final int delay;

    public FischerTimerSetup(int seconds, int delaySeconds) {
        this.seconds = seconds;
        this.delay = delaySeconds;
    }

    @Override
    public TurnTimer create() {
        return new FischerTimer(seconds, delay);
    }

    @Override
    public String describe() {
        return "- You start with a " + seconds +" second timer, and get + " + delay + " seconds per turn.\n";
    }

    private static class FischerTimer implements TurnTimer {

        private int seconds;
        private final int delay;

        public FischerTimer(int seconds, int delay) {
            this.seconds = seconds;
            this.delay = delay;
        }

        @Override
        public void elapseTurn(int usedSeconds) {
            // The increment is added in full whatever the turn used: with 60s and an increment of
            // 5, a 2s turn leaves 63 and a 10s turn leaves 55. Nothing caps the balance, so quick
            // turns raise it above the start.
            this.seconds -= usedSeconds;
            this.seconds += delay;
        }

        @Override
        public int secondsLeft() {
            return this.seconds;
        }

        @Override
        public TimeoutAction timeoutAction() {
            return TimeoutAction.TurnOver;
        }
    }
}
