/*
 * Runs one background thread that drives all spectate games. Every half second it processes each
 * SpectateInfo and drops the removable ones, and at most every 6 seconds it reports the remaining
 * games to lobbies through RelayService. Processing sends new spectators the clone's full state
 * and hand views, then drains the actions whose delay has elapsed: it replays them on the clone,
 * or sends carried effects straight to spectators. Effects from a live game are wrapped in a
 * carrier action and queued, so they arrive with the same delay as other actions. An EndGame
 * effect marks its game removable.
 */
package platform.service.spectate;

import battle.Game;
import battle.effect.Effect;
import battle.effect.EndGame;
import battle.update.EffectsPoster;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import platform.Config;
import platform.message.battle.GameState;
import platform.message.battle.action.BattleAction;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.service.relay.RelayService;
import platform.util.LogUtil;

class SpectateJob extends Thread {
    /**
     * Keyed by game id; create adds entries under the lock, and the thread removes them in its
     * cleanup stage.
     */
    private final ConcurrentMap<Long, SpectateInfo> infos = Maps.newConcurrentMap();
    private final Object lock = new Object();
    private long lastUpdateStatsTime = 0;
    private static final long UPDATE_STATS_PERIOD_MS = 6000;

    SpectateJob() {
        super("spectate-service-thread");
        // A daemon, so a program that only creates games (tools, simulations) can end.
        setDaemon(true);
    }

    SpectateInfo get(Game game) {
        return get(game.gameId());
    }

    SpectateInfo get(long gameId) {
        return infos.get(gameId);
    }

    public void create(Game game) {
        synchronized (lock) {
            try {
                if (infos.containsKey(game.gameId())) {
                    throw new platform.util.IllegalStateException("A game with id " + game.gameId() +
                            " is already created for spectate.");
                }
                infos.put(game.gameId(), new SpectateInfo(game));
            } catch (ConcurrentModificationException e) {
                // If the game changes concurrently while it is being cloned, the error is logged
                // and no entry is created.
                LogUtil.game.error("Error while cloning game# " + game.gameId());
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                execute();
                checkUpdateStats();
            } catch (Exception e) {
                LogUtil.game.error("Something went wrong in the spectate thread.", e);
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                /* Intentional */
            }
            // Closes any entity manager left open by this pass before the next loop.
            Dao.safeCloseEntityManager();
        }
    }

    private void execute() {
        // Stage 1: push to spectators
        for (SpectateInfo si : infos.values()) {
            try {
                process(si);
            } catch (Exception e) {
                LogUtil.game.error("Error when processing spectate game with id: " + si.gameId(), e);
            }
        }

        // Stage 2: remove old games.
        Iterator<SpectateInfo> it = infos.values().iterator();
        while (it.hasNext()) {
            SpectateInfo si = it.next();
            // Removing through the values iterator also removes the key from the map.
            if (si.canRemove())
                it.remove();
        }
    }

    private void process(SpectateInfo si) {
        List<Profile> newSpectators = si.popNewSpectators();

        // Also pushing game state to new spectators
        if (!newSpectators.isEmpty()) {
            Game game = si.getGame();
            MessageCenter.post(new GameState(game), newSpectators);
            // Hand views are taken for the clone's current active player.
            MessageCenter.post(game.getHandViews(game.activePlayer()), newSpectators);
        }

        while (true) {
            BattleAction action = si.popAction();
            if (action == null) {
                return;
            }

            if (action instanceof EffectsPosterAction) {
                postEffectsImmediately(((EffectsPosterAction)action).effects, si);
            } else {
                // The action was rebound in pushAction, so handling it applies it to the cloned
                // game.
                action.handle();
            }
        }
    }

    private void checkUpdateStats() {
        long since = System.currentTimeMillis() - lastUpdateStatsTime;
        // For example, if the last report was at 10000 ms, a pass at 15000 ms returns and a pass
        // at 16000 ms reports.
        if (since < UPDATE_STATS_PERIOD_MS) {
            return;
        }

        updateStats();
    }

    private void updateStats() {
        lastUpdateStatsTime = System.currentTimeMillis();
        String serverId = Config.nodeId();

        List<SpectatableGameInfo> spectatables = Lists.newArrayList();
        for (SpectateInfo si : infos.values()) {
            // Games already marked removable are left out of the report.
            if (si.canRemove())
                continue;

            spectatables.add(new SpectatableGameInfo(serverId, si.getGame(), si.startTime(), si.size()));
        }

        RelayService.postToLobbies(new UpdateSpectatableGames(serverId, spectatables));
    }

    public void postEffects(Game game, List<Effect> effects) {
        if (game.spectatePermission() == SpectatePermission.DISALLOW) {
            return;
        }

        SpectateInfo si = get(game);
        if (si == null) {
            LogUtil.game.warn("No spectate game found when posting effects! gameId: " + game.gameId());
            return;
        }

        // A clone's effects come from the delayed replay, so they go out now; a live game's
        // effects are queued with the active player as sender, which pushAction maps to the
        // clone's player.
        if (game.isSpectateClone()) {
            postEffectsImmediately(effects, si);
        } else {
            BattleAction action = new EffectsPosterAction(effects);
            action.sender = game.activePlayer().profile;
            si.pushAction(action);
        }
    }

    private void postEffectsImmediately(List<Effect> effects, SpectateInfo si) {
        MessageCenter.post(new EffectsPoster.NewEffects(effects), si.getSpectators());
        for (Effect e : effects) {
            if (e instanceof EndGame) {
                si.setCanRemove();
            }
        }
    }

    public void removeGame(Game game) {
        SpectateInfo si = get(game);
        if (si != null) {
            si.setGameRemoved();
        }
    }

    private static class EffectsPosterAction extends BattleAction {
        public final List<Effect> effects;
        public EffectsPosterAction(List<Effect> effects) {
            this.effects = effects;
        }

        @Override
        public void doHandle() { /* Do nothing, action is just a carrier */ }
    }
}
