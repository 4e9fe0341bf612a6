/*
 * Answers a request for one game's stats: it loads the game by gameId and copies its type and play
 * time. It then loads that game's player stats, which must number exactly two, and assigns them to
 * white and black before returning itself.
 */
package platform.message.stats;

import battle.Game;

import java.util.Calendar;
import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.GamePlayerStat;
import platform.model.entity.GameStat;

/**
 * Get the stats of a specific game.
 */
public class GameStats extends ReceivableMessage {
  /** Argument. */
  private long gameId;

  private Game.GameType gameType;

  /** Datetime of when the game was played. */
  private Calendar played;

  private GamePlayerStat whiteStats;

  private GamePlayerStat blackStats;

  @Override
  public Message handle() {
    GameStat gameStat = GameStat.find(gameId);
    if (gameStat == null) {
      return fail("No game with id " + gameId + " exists.");
    }
    gameType = gameStat.getGameType();
    played = gameStat.timestamp();

    List<GamePlayerStat> stats = GamePlayerStat.findForGame(gameId);
    if (stats.size() != 2) {
      return fail("Exactly 2 game player stats for game with id " + gameId +
                  " should exists, but found: " + stats.size());
    }
    GamePlayerStat stat1 = stats.get(0);
    GamePlayerStat stat2 = stats.get(1);
    // Each side takes stat1 if its profile id equals stat1's profile id, and otherwise takes
    // stat2; for example, if white played on stat2's profile, white gets stat2.
    whiteStats = gameStat.whiteProfileId.equals(stat1.profileId) ? stat1 : stat2;
    blackStats = gameStat.blackProfileId.equals(stat1.profileId) ? stat1 : stat2;
    return this;
  }
}
