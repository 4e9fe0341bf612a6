/*
 * Each call to create returns a new ByoYomiTimer with its own balance and mode flag, built from
 * the stored main time and byo-yomi length.
 */
package battle.setup.function.timer;

/**
 * Represents a count-down timer that, once the main time has run out, gives
 * the player a fixed byo-yomi period for every turn.
 */
public class ByoYomiTimerSetup extends TimerSetup {

    private final int seconds;
    private final int byoYomi;

    public ByoYomiTimerSetup(int seconds, int byoYomiSeconds) {
        this.seconds = seconds;
        this.byoYomi = byoYomiSeconds;
    }

    @Override
    public TurnTimer create() {
        return new ByoYomiTimer(seconds, byoYomi);
    }

    @Override
    public String describe() {
        return "- You have " + seconds + "s + " + byoYomi + "s byo-yomi.\n";
    }

    private static class ByoYomiTimer implements TurnTimer {

        private int seconds;
        private final int byoYomi;

        private boolean inByoYomiMode;

        public ByoYomiTimer(int seconds, int byoYomi) {
            this.seconds = seconds;
            this.byoYomi = byoYomi;
        }

        @Override
        public void elapseTurn(int usedSeconds) {
            this.seconds -= usedSeconds;
            // Example with 30s main time and 10s byo-yomi: turns of 20s then 12s leave -2, which
            // sets the flag for good, so secondsLeft returns 10 from then on; later turns still
            // subtract from seconds but no longer change the result.
            if (seconds <= 0) inByoYomiMode = true;
        }

        @Override
        public int secondsLeft() {
            return inByoYomiMode ? byoYomi : seconds;
        }

        @Override
        public TimeoutAction timeoutAction() {
            return TimeoutAction.TurnOver;
        }
    }
}
