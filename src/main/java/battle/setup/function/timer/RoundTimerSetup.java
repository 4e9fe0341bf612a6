package battle.setup.function.timer;

/**
 * Represents a per-turn count-down timer that gives the player a fixed number
 * of seconds to take their turn. The player can't get more than that to take
 * their turn per-turn.
 */
public class RoundTimerSetup extends TimerSetup {

    private final int seconds;

    public RoundTimerSetup(int seconds) {
        this.seconds = seconds;
    }

    public int seconds() {
        return seconds;
    }

    @Override
    public TurnTimer create() {
        return new RoundTimer(seconds);
    }

    @Override
    public String describe() {
        // Integer.MAX_VALUE acts as the marker for unlimited turn time in the description.
        return seconds == Integer.MAX_VALUE ?
                "- The round time is unlimited.\n" :
                "- You have " + seconds + "s to complete your turn.\n";
    }

    /**
     * Holds no state: every turn starts from the full fixed allowance.
     */
    private static class RoundTimer implements TurnTimer {

        private final int seconds;

        public RoundTimer(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public void elapseTurn(int usedSeconds) {
            // The next time you have a turn, you get the same seconds as last
            // time you had one.
        }

        @Override
        public int secondsLeft() {
            return seconds;
        }

        @Override
        public TimeoutAction timeoutAction() {
            return TimeoutAction.TurnOver;
        }
    }
}
