/*
 * Fallback timer with an empty description: its timer ignores used time, offers the same 90
 * seconds every turn and ends only the turn when it runs out.
 */
package battle.setup.function.timer;

public class DefaultTimerSetup extends TimerSetup {

    @Override
    public TurnTimer create() {
        return new DefaultTimer();
    }

    @Override
    public String describe() {
        return "";
    }

    public static class DefaultTimer implements TurnTimer {

        @Override
        public void elapseTurn(int usedSeconds) {
            // Not applicable.
        }

        @Override
        public int secondsLeft() {
            return 90;
        }

        @Override
        public TimeoutAction timeoutAction() {
            return TimeoutAction.TurnOver;
        }
    }
}
