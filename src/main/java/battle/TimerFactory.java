/*
 * Schedules phase timeouts on one shared Netty HashedWheelTimer and returns a handle the caller
 * can cancel. Each scheduled task calls the phase's onTimeout and then closes the data access
 * entity manager on the timer's thread. Single-player games and spectate clones get no timer, so
 * each create method then returns null and callers must handle that.
 */
package battle;

import battle.phase.GamePhase;
import battle.phase.InitGamePhase;
import battle.phase.MainGamePhase;
import battle.phase.PreMainGamePhase;

import io.netty.util.HashedWheelTimer;
import io.netty.util.Timeout;
import io.netty.util.Timer;
import io.netty.util.TimerTask;

import java.util.concurrent.TimeUnit;

import platform.model.entity.Dao;

public class TimerFactory {
  public static final int INIT_TIME_SECONDS = 30;
  public static final int PRE_MAIN_TIME_SECONDS = 20;

  /**
   * Ticks every 100 milliseconds on a wheel of 128 slots, so a timeout fires on the first tick at
   * or after its deadline, up to about one tick late.
   */
  private static HashedWheelTimer timer = new HashedWheelTimer(
    100, TimeUnit.MILLISECONDS, 128);

  private static class RoundTimeoutTask implements TimerTask {
    GamePhase phase;
    RoundTimeoutTask(GamePhase phase) {
      this.phase = phase;
    }
  
    @Override
    public void run(Timeout to) throws Exception {
      try {
        this.phase.onTimeout();
      } finally {
        // Runs in finally so the entity manager opened on the timer thread is closed even when
        // onTimeout throws.
        Dao.closeEntityManager();
      }
    }
  }

  /**
   * Forwards each Timeout method unchanged to the Netty timeout it wraps.
   */
  public static class WrappedTimeout implements Timeout {
    private final Timeout timeout;

    public WrappedTimeout(Timeout timeout) {
      this.timeout = timeout;
    }

    public Timer timer() {
      return this.timeout.timer();
    }

    public TimerTask task() {
      return this.timeout.task();
    }

    public boolean isExpired() {
      return this.timeout.isExpired();
    }

    public boolean isCancelled() {
      return this.timeout.isCancelled();
    }

    public boolean cancel() {
      return this.timeout.cancel();
    }
  }

  public static Timeout createInitTimer(InitGamePhase phase) {
    if (hasTimer(phase)) {
      return new WrappedTimeout(timer.newTimeout(new RoundTimeoutTask(phase), INIT_TIME_SECONDS, TimeUnit.SECONDS));
    } else {
      return null;
    }
  }

  public static Timeout createPreMainTimer(PreMainGamePhase phase) {
    if (hasTimer(phase)) {
      return new WrappedTimeout(timer.newTimeout(new RoundTimeoutTask(phase), PRE_MAIN_TIME_SECONDS, TimeUnit.SECONDS));
    } else {
      return null;
    }
  }

  /**
   * Unlike the init and pre-main timers, which use fixed second counts, the main phase's duration
   * is passed in by the caller.
   */
  public static Timeout createMainTimer(MainGamePhase phase, int seconds) {
    if (hasTimer(phase)) {
      return new WrappedTimeout(timer.newTimeout(new RoundTimeoutTask(phase), seconds, TimeUnit.SECONDS));
    } else {
      return null;
    }
  }

  private static boolean hasTimer(GamePhase phase) {
    Game game = phase.game();

    if (game.type.isSingleplayer()) {
      return false;
    }
    
    if (game.isSpectateClone()) {
      return false;
    }
    
    return true;
  }
}
