package battle.setup.function.timer;

/**
 * Represents an hourglass timer, where each flip leaves the next turn with
 * the total time minus what was left after the previous turn.
 */
public class HourglassTimerSetup extends TimerSetup {

    /** The total number of seconds in the hourglass. */
    private final int totalSeconds;
    /** The number of seconds left for the current turn. */
    private int seconds;

    public HourglassTimerSetup(int seconds) {
        // The first turn starts with half the total; integer division rounds odd totals down.
        this.seconds = seconds / 2;
        this.totalSeconds = seconds;
    }

    @Override
    public TurnTimer create() {
        return new HourglassTimer();
    }

    @Override
    public String describe() {
        return "- " + totalSeconds + "s hourglass timer.\n";
    }

    /**
     * Example: total 60 with 30 left; using 10 leaves 20, and the flip gives the next turn 40.
     */
    private void flip(int usedSeconds) {
        this.seconds -= usedSeconds;
        this.seconds = totalSeconds - this.seconds;
    }

    private int secondsLeft() {
        return this.seconds;
    }

    private class HourglassTimer implements TurnTimer {

        @Override
        public void elapseTurn(int usedSeconds) {
            HourglassTimerSetup.this.flip(usedSeconds);
        }

        @Override
        public int secondsLeft() {
            return HourglassTimerSetup.this.secondsLeft();
        }

        @Override
        public TimeoutAction timeoutAction() {
            return TimeoutAction.GameOver;
        }
    }
}
