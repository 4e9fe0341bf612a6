/*
 * Holds the starting seconds and the delay. Each call to create returns a new BronsteinTimer with
 * its own running balance, so timers made from one setup never share time.
 */
package battle.setup.function.timer;

/**
 * Represents a count-down timer where, after each turn, the player gets back
 * the time they used, up to the delay.
 */
public class BronsteinTimerSetup extends TimerSetup {

    private final int seconds;
    private final int delay;

    public BronsteinTimerSetup(int seconds, int delaySeconds) {
        this.seconds = seconds;
        this.delay = delaySeconds;
    }

    @Override
    public TurnTimer create() {
        return new BronsteinTimer(seconds, delay);
    }

    @Override
    public String describe() {
        return "- You have " + seconds + "s + " + delay + "s Bronstein " +
            "delay.\n";
    }

    private static class BronsteinTimer implements TurnTimer {

        private int seconds;
        private final int delay;

        public BronsteinTimer(int seconds, int delay) {
            this.seconds = seconds;
            this.delay = delay;
        }

        @Override
        public void elapseTurn(int usedSeconds) {
            // Example with a delay of 5 and 60s left: a 3s turn gives 60-3+3=60, an 8s turn gives
            // 60-8+5=57, so only the part of a turn beyond the delay costs time.
            this.seconds -= usedSeconds;
            this.seconds += Math.min(usedSeconds, delay);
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
