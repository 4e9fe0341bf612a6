/*
 * Immutable holder for one game's figures: win and start flags, score, turn count and two
 * millisecond totals, all fixed by the constructor.
 */
package test;

public class GameStat {
    public final boolean win;
    public final double score;
    public final int turns;
    public final boolean start;
    public final long totalMs;
    public final long devTotalMs;

    public GameStat(boolean win, double score, int turns, boolean start, long totalMs, long devTotalMs) {
      this.win = win;
      this.score = score;
      this.turns = turns;
      this.start = start;
      this.totalMs = totalMs;
      this.devTotalMs = devTotalMs;
    }
  }
