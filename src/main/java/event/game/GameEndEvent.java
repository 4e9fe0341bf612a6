/*
 * Carries the result of a finished game: the two players' PlayerStats, which PlayerStatsConsumer
 * turns into stored records, and the gold rewards for white and black. Its stats log data names
 * the winner and the loser, and records the loser's surrender state.
 */
package event.game;

import battle.Game;
import battle.stats.PlayerStats;

import com.google.gson.JsonObject;

import platform.service.gold.GoldRewardService;

public class GameEndEvent extends GameEvent {
    public final PlayerStats stats1;
    public final PlayerStats stats2;

    public final GoldRewardService.GoldReward whiteGoldReward;
    public final GoldRewardService.GoldReward blackGoldReward;


    public GameEndEvent(Game game, PlayerStats stats1, PlayerStats stats2,
                        GoldRewardService.GoldReward whiteGoldReward,
                        GoldRewardService.GoldReward blackGoldReward) {
        super(game);
        this.stats1 = stats1;
        this.stats2 = stats2;

        this.whiteGoldReward = whiteGoldReward;
        this.blackGoldReward = blackGoldReward;
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        // Winner and loser are dereferenced directly here; StatsLogConsumer turns any exception
        // from building the entry into a warning.
        jo.addProperty("winner", game.winner().profile.id());
        jo.addProperty("loser", game.loser().profile.id());
        jo.addProperty("surrenderState", game.loser().getSurrenderState().toString());
        return jo;
    }

}
