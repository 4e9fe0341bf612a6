/*
 * Holds one game's spectate state: a clone of the game whose players are replaced by idle robots,
 * a queue of timestamped actions, and the lists of current and newly joined spectators. Queued
 * actions can be read only after a fixed delay. Actions pushed from the live game are
 * shallow-cloned and rebound to the cloned game and its players. The entry becomes removable when
 * it is marked so, or once the delay has passed since the game was removed.
 */
package platform.service.spectate;

import battle.Game;
import battle.ai.profile.Robot;

import com.google.common.collect.Lists;
import com.google.common.collect.Queues;
import com.rits.cloning.Cloner;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import platform.Config;
import platform.message.Message;
import platform.message.battle.GameInfo;
import platform.message.battle.action.BattleAction;
import platform.model.entity.Profile;
import platform.util.Time;

public class SpectateInfo {
    // The JDK's own constants are not registered: their private fields are closed to reflection.
    private static final Cloner cloner = new Cloner() { @Override protected void registerKnownConstants() { } };
    private final Game clonedGame;
    private final GameInfo gameInfo;
    private boolean canRemove = false;
    private final Queue<Map.Entry<BattleAction, Long>> actionQueue = Queues.newConcurrentLinkedQueue();
    private final List<Profile> spectators = Lists.newArrayList();
    private final List<Profile> newSpectators = Lists.newArrayList();
    private final Profile whiteProfile;
    private final Profile blackProfile;
    /**
     * The same delay applies to queued actions and to the reported start time: 10000 ms in dev
     * mode, otherwise 240000 ms.
     */
    private final long SPECTATE_DELAY_MS = Config.isDevMode() ? 10000 : 240000; // 4 minutes
    // Far in the future, so the game doesn't expire before it is removed.
    private long gameRemovedTimestamp = 9223372035854775807L;
    private final long gameStartedTimestamp = Time.databaseNow();

    public SpectateInfo(Game game) {
        this.clonedGame = game.clone();
        // SpectateJob.postEffects checks this flag to send the clone's effects straight to
        // spectators instead of queueing them.
        this.clonedGame.setSpectateClone();
        this.clonedGame.whitePlayer().profile = new EmptyRobot(clonedGame, game.whitePlayer().profile);
        this.clonedGame.blackPlayer().profile = new EmptyRobot(clonedGame, game.blackPlayer().profile);
        this.whiteProfile = game.whitePlayer().profile;
        this.blackProfile = game.blackPlayer().profile;
        // The GameInfo sent to each spectator is built from the live game as seen by the white
        // player.
        this.gameInfo = new GameInfo(game, game.whitePlayer());
    }

    public long gameId() {
        return this.clonedGame.gameId();
    }

    public Game getGame() {
        return clonedGame;
    }

    public void setCanRemove() {
        canRemove = true;
    }

    public void setGameRemoved() {
        gameRemovedTimestamp = now();
    }

    public boolean canRemove() {
        // True once an EndGame effect has been posted, or once SPECTATE_DELAY_MS has passed since
        // setGameRemoved.
        return canRemove || isExpired(gameRemovedTimestamp);
    }

    public GameInfo gameInfo() {
        return gameInfo;
    }

    public synchronized void addSpectator(Profile profile) {
        if (spectators.contains(profile)) {
            throw new IllegalStateException("Trying to add an already added spectator.");
        }

        // Joining also records the profile as new, so the next processing round sends it the full
        // game state.
        newSpectators.add(profile);
        spectators.add(profile);
    }

    public synchronized void removeSpectator(Profile profile) {
        spectators.remove(profile);
        newSpectators.remove(profile);
    }

    public synchronized List<Profile> getSpectators() {
        return Lists.newArrayList(spectators);
    }

    /**
     * Copies and clears the list under the lock, so each new spectator is handed out exactly once.
     */
    public synchronized List<Profile> popNewSpectators() {
        List<Profile> profiles = Lists.newArrayList(newSpectators);
        newSpectators.clear();
        return profiles;
    }

    public int size() {
        return spectators.size();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private long delayed(long timestamp) {
        return timestamp + SPECTATE_DELAY_MS;
    }

    private boolean isExpired(long timestamp) {
        return now() >= delayed(timestamp);
    }

    public long startTime() {
        return delayed(gameStartedTimestamp);
    }

    private static<T> Map.Entry<T, Long> make_timestamped_pair(T e) {
        return new AbstractMap.SimpleEntry<T, Long>(e, now());
    }

    public void pushAction(BattleAction battleAction) {
        // The copy is rebound to the clone, while the original action stays bound to the live
        // game.
        BattleAction action = cloner.shallowClone(battleAction);
        action.setGame(this.clonedGame);

        // The sender is matched by profile id against the white player; any other sender maps to
        // black.
        if(battleAction.sender.id().equals(whiteProfile.id())) {
            action.sender = clonedGame.whitePlayer().profile;
        } else {
            action.sender = clonedGame.blackPlayer().profile;
        }

        actionQueue.add(make_timestamped_pair(action));
    }

    public BattleAction popAction() {
        Map.Entry<BattleAction, Long> actionTime = actionQueue.peek();
        // Only the head is checked, so actions leave in push order; with a 240000 ms delay, an
        // action pushed at time t is returned on the first call at or after t + 240000.
        if (actionTime != null && isExpired(actionTime.getValue())) {
            return actionQueue.poll().getKey();
        }

        return null;
    }

    private static class EmptyRobot extends Robot {
        public EmptyRobot(Game game, Profile robotProfile) {
            super(robotProfile, game);
        }

        @Override
        protected void mainState(Message msg) {}

        @Override
        public boolean equals(Object other) {
            // Equal to any Profile with the same id, so the robot matches the original profile.
            return other instanceof Profile && this.id().equals(((Profile) other).id());
        }
    }
}
