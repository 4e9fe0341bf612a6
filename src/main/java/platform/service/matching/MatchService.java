package platform.service.matching;

import battle.Game;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.netty.util.HashedWheelTimer;
import io.netty.util.Timeout;
import io.netty.util.TimerTask;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import platform.Config;
import platform.message.cluster.BattleRedirect;
import platform.message.match.GameMatch;
import platform.message.match.GameMatchCancelled;
import platform.message.match.GameMatchQueueStatus;
import platform.message.match.GameMatchTimeout;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.Server;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.limited.LimitedEntity;
import platform.model.entity.setup.SetupPipeEntity;
import platform.model.entity.vars.Vars;
import platform.service.ClusterService;
import platform.service.MessageCenter;
import platform.service.QueueService;
import platform.service.UserRegistry;
import platform.util.DeckUtil;
import platform.util.IllegalActionException;
import platform.util.LogUtil;

public class MatchService {

    private static final Map<Profile, Match> pendingMatches = Maps.newHashMap();

    private static final long MATCH_TIMEOUT_MS = 20000; //20 seconds

    private static final EnumMap<Game.GameType, MatchingQueue> matchQueues;

    private static final Object lock = new Object();

    private static final String RETURNED_TO_FRONT = "You will be returned to the front of the queue.";

    private static final MatchingQueue.LinearRatingMatcher mutableDefaultMatcher;

    static
    {
        matchQueues = Maps.newEnumMap(Game.GameType.class);
        new MatchTimeoutThread().start();

        mutableDefaultMatcher = new MatchingQueue.LinearRatingMatcher(50, 4.0f);
        updateDefaultMatcherFromVars();

        addQueue(new MatchingQueue(Game.GameType.MP_QUICKMATCH, mutableDefaultMatcher, new MatchingQueue.QuickRatingPicker()));
        addQueue(new MatchingQueue(Game.GameType.MP_RANKED, mutableDefaultMatcher, new MatchingQueue.RankedRatingPicker()));
        MatchingQueue.LimitedMatcher limitedMatcher = new MatchingQueue.LimitedMatcher(60);
        if (Config.isProdTestMode()) {
            limitedMatcher = new MatchingQueue.LimitedMatcher(6);
        }
        addQueue(new MatchingQueue(Game.GameType.MP_LIMITED, limitedMatcher, limitedMatcher));
    }

    private static void updateDefaultMatcherFromVars() {
        mutableDefaultMatcher.setDiff(Vars.ratingMatcherInitialDiff());
        mutableDefaultMatcher.setAdditionalDiffPerSecond(Vars.ratingMatcherAdditionalDiffPerSecond());
    }

    private static void addQueue(MatchingQueue queue) {
        matchQueues.put(queue.gameType, queue);
    }

    public static void addToQueue(Game.GameType gameType, Profile p, String deckName) {
        getQueueForGameType(gameType).add(p, deckName);
        MessageCenter.post(new GameMatchQueueStatus(true, gameType), p);
    }

    public static void removeFromQueue(Game.GameType gameType, Profile p) {
        getQueueForGameType(gameType).remove(p);
        MessageCenter.post(new GameMatchQueueStatus(false, gameType), p);
    }

    public static int getQueueSize(Game.GameType gameType) {
        return getQueueForGameType(gameType).size();
    }

    private static MatchingQueue getQueueForGameType(Game.GameType gameType) {
        MatchingQueue queue = matchQueues.get(gameType);
        if (queue == null) {
            throw new IllegalActionException("Invalid GameType: " + gameType);
        }
        return queue;
    }

    private static void createMatch(Profile a, String ad, Profile b, String bd, Game.GameType type) {
        put(new Match(a, ad, b, bd, type));
        MessageCenter.post(new GameMatch(type), a, b);
    }

    public static void acceptMatch(Profile p) {
        synchronized (lock) {
            Match m = get(p);
            if (m == null) {
                throw new IllegalActionException("Match missing. Can't accept.");
            }
            m.setAccept(p);
            if (m.isAcceptedByBoth()) {
                remove(m);
                QueueService.removeFromAllQueues(p);
                if (m.type != Game.GameType.MP_LIMITED) {
                    // Only the player whose deck passed goes back to the queue, as after a decline.
                    if (!validateDeck(m.a, m.ad, m.b)) {
                        rejoin(m.type, m.b, m.bd);
                        return;
                    }
                    if (!validateDeck(m.b, m.bd, m.a)) {
                        rejoin(m.type, m.a, m.ad);
                        return;
                    }
                }
                SetupPipeEntity spe = SetupPipeEntity.find(m.type.toString().toLowerCase());
                Server server = ClusterService.prepare(m.type, m.a, m.b, m.ad, m.bd, spe, null);
                MessageCenter.post(new BattleRedirect(server.ip(), server.port), m.a, m.b);
            }
        }
    }

    public static void declineMatch(Profile p) {
        declineMatch(p, true);
    }

    public static void declineMatch(Profile p, boolean throwIfMatchNotExists) {
        Match m = get(p);
        if (m == null) {
            if (throwIfMatchNotExists) {
                throw new IllegalActionException("Match missing. Can't decline.");
            }
            return;
        }
        remove(m);
        MessageCenter.post(new GameMatchQueueStatus(false, m.type), p);
        Profile other = m.other(p);
        MessageCenter.post(new GameMatchCancelled(RETURNED_TO_FRONT), other);
        if (other.equals(m.a)) {
            rejoin(m.type, m.a, m.ad);
        } else {
            rejoin(m.type, m.b, m.bd);
        }
    }

    private static void timeoutExpiredChallenges() {
        updateDefaultMatcherFromVars();
        List<Match> timedout = Lists.newArrayList();
        synchronized (pendingMatches) {
            for (Match m : Sets.newHashSet(pendingMatches.values())) {
                if (now() > m.time + MATCH_TIMEOUT_MS) {
                    remove(m);
                    for (Profile p : m.profiles()) {
                        if (m.hasAccepted(p)) {
                            MessageCenter.post(new GameMatchCancelled(RETURNED_TO_FRONT), p);
                        } else {
                            MessageCenter.post(new GameMatchTimeout(), p);
                        }
                    }
                    timedout.add(m);
                }
            }
        }
        for (Match m : timedout) {
            //after match request timer expires and match requests are cleaned up, check to see if either side
            //was waiting on a response, and if so, then put them back in the queue
            if (m.aAccepted) {
                rejoin(m.type, m.a, m.ad);
            }
            if (m.bAccepted) {
                rejoin(m.type, m.b, m.bd);
            }
        }
    }

    private static void rejoin(Game.GameType gt, Profile p, String d) {
        if (UserRegistry.isConnected(p)) {
            addToQueue(gt, p, d);
        }
    }

    private static void put(Match m) {
        synchronized (pendingMatches) {
            pendingMatches.put(m.a, m);
            pendingMatches.put(m.b, m);
        }
    }

    private static void remove(Match m) {
        synchronized (pendingMatches) {
            pendingMatches.remove(m.a);
            pendingMatches.remove(m.b);
        }
    }

    private static Match get(Profile key) {
        synchronized (pendingMatches) {
            return pendingMatches.get(key);
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static boolean validateDeck(Profile profile, String deckName, Profile other) {
        List<DeckUtil.ValidationError> errors = DeckUtil.validate(profile, deckName);
        if (!errors.isEmpty()) {
            DeckEntity.setInvalid(profile, deckName);
            MessageCenter.post(new GameMatchCancelled("The deck " + deckName + " is invalid: " + errors.get(0).msg + " " + RETURNED_TO_FRONT), profile);
            MessageCenter.post(new GameMatchCancelled("The opponent deck is invalid. " + RETURNED_TO_FRONT), other);
            return false;
        }
        return true;
    }

    private static class Match {
        private final Profile a, b;
        private final String ad, bd;
        private boolean aAccepted, bAccepted;
        private final long time;
        private final Game.GameType type;

        public Match(Profile a, String ad, Profile b, String bd, Game.GameType type) {
            this.time = now();
            this.a = a;
            this.b = b;
            this.ad = ad;
            this.bd = bd;
            this.type = type;
        }

        public void setAccept(Profile p) {
            if (p.equals(a)) {
                aAccepted = true;
            } else if (p.equals(b)) {
                bAccepted = true;
            } else {
                throw new RuntimeException("Bad code");
            }
        }

        public boolean hasAccepted(Profile p) {
            if (p.equals(a)) {
                return aAccepted;
            } else if (p.equals(b)) {
                return bAccepted;
            } else {
                throw new RuntimeException("Bad code");
            }
        }

        private boolean isAcceptedByBoth() {
            return aAccepted && bAccepted;
        }

        public Profile[] profiles() {
            return new Profile[] { a, b };
        }

        private Profile other(Profile p) {
            if (p.equals(a)) {
                return b;
            } else if (p.equals(b)) {
                return a;
            } else {
                throw new RuntimeException("Bad code");
            }
        }
    }

    static class MatchTimeoutThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    timeoutExpiredChallenges();
                } catch (Exception e) {
                    LogUtil.game.error("MatchTimeoutThread threw exception: " + e.getMessage());
                } finally {
                    Dao.closeEntityManager();
                }
                delay();
            }
        }

        private void delay() {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {}
        }
    }

    /**
     * Matching queue
     *
     * Uses only ratings as matching criteria.
     */
    public static class MatchingQueue {

        private final Map<Integer, MatchProfileTask> items = new HashMap<>();
        private static final Object waitingLock = new Object();
        private static final HashedWheelTimer timer = new HashedWheelTimer(100, TimeUnit.MILLISECONDS, 128);
        private final IRatingMatcher ratingMatcher;
        private final IRatingPicker ratingPicker;
        private final Game.GameType gameType;


        public MatchingQueue(Game.GameType gameType, IRatingMatcher ratingMatcher, IRatingPicker ratingPicker) {
            this.gameType = gameType;
            this.ratingMatcher = ratingMatcher;
            this.ratingPicker = ratingPicker;
        }

        private boolean tryFindMatch(MatchProfileItem profile) {
          synchronized (waitingLock) {
            Iterator<Map.Entry<Integer, MatchProfileTask>> it = items.entrySet().iterator();
            while (it.hasNext()) {
                MatchProfileItem otherProfile = it.next().getValue().getItem();

                if (!profile.equals(otherProfile)) {
                    boolean suitable = ratingMatcher.matches(profile.rating, otherProfile.rating, profile.elapsedTime())
                            && ratingMatcher.matches(otherProfile.rating, profile.rating, otherProfile.elapsedTime());
                    if (suitable) {
                        try {
                            MatchService.createMatch(profile.profile, profile.deck, otherProfile.profile, otherProfile.deck, gameType);
                        } finally {
                            QueueService.removeFromMpQueues(profile.profile);
                            QueueService.removeFromMpQueues(otherProfile.profile);
                        }
                        return true;
                    }
                }
            }
            return false;
          }
        }

        public void add(Profile profile, String deckName) {
            RatingData data = new RatingData(profile, deckName);
            MatchProfileItem item = new MatchProfileItem(profile, deckName, ratingPicker.pickRating(data));
            if (!tryFindMatch(item)) {
                if (!UserRegistry.isConnected(profile)) {
                    LogUtil.game.error("Adding a profile to a queue when the user is not in the registry. Profile id: " + profile.id());
                }
                MatchProfileTask task = new MatchProfileTask(timer, item);
                MatchProfileTask oldTask;
                synchronized (waitingLock) {
                    oldTask = items.put(profile.id(), task);
                }
                if (oldTask != null) {
                    oldTask.cancel();
                }
            }
        }

        public void remove(Profile profile) {
            MatchProfileTask task;
            synchronized (waitingLock) {
                task = items.remove(profile.id());
            }
            if (task != null) {
                task.cancel();
            }
        }

        public int size() {
            return items.size();
        }

        private class MatchProfileTask implements TimerTask {
            private final HashedWheelTimer timer;
            private static final int TIMER_RECHECK_MILLISECONDS = 1000;
            private final MatchProfileItem item;
            private Timeout timeout;


            public MatchProfileTask(HashedWheelTimer timer, MatchProfileItem item) {
                this.timer = timer;
                this.item = item;
                reschedule();
            }

            @Override
            public void run(Timeout timeout) throws Exception {
                try {
                    synchronized (waitingLock) {
                        if (items.get(item.profile.id()) != this) {
                            return;
                        }
                        if (!tryFindMatch(item)) {
                            reschedule();
                        }
                    }
                } finally {
                    Dao.closeEntityManager();
                }
            }

            private void reschedule() {
                if (timeout != null && !timeout.isExpired()) {
                    throw new IllegalStateException("Previous Timeout isn't expired!");
                }
                timeout = timer.newTimeout(this, TIMER_RECHECK_MILLISECONDS, TimeUnit.MILLISECONDS);
            }

            public void cancel() {
                timeout.cancel();
            }

            public MatchProfileItem getItem() {
                return item;
            }
        }

        private static class MatchProfileItem {
            final Profile profile;
            final String deck;
            final int rating;
            private final long startTime;

            public MatchProfileItem(Profile profile, String deck, int rating) {
                this.profile = profile;
                this.deck = deck;
                this.rating = rating;
                startTime = System.currentTimeMillis();
            }

            public float elapsedTime() {
                return (System.currentTimeMillis() - startTime) * 0.001f;
            }

            public boolean equals(MatchProfileItem o) {
                return profile.id().equals(o.profile.id());
            }
        }

        public interface IRatingMatcher {
            boolean matches(int rating1, int rating2, float seconds);
        }

        public static class LinearRatingMatcher implements IRatingMatcher {
            private float diff;
            private float additionalDiffPerSecond;

            public LinearRatingMatcher(float diff, float additionalDiffPerSecond) {
                this.diff = diff;
                this.additionalDiffPerSecond = additionalDiffPerSecond;
            }

            @Override
            public boolean matches(int rating1, int rating2, float seconds) {
                int maxDistance = (int)(this.diff + seconds * this.additionalDiffPerSecond);
                return Math.abs(rating1 - rating2) <= maxDistance;
            }

            public void setDiff(float diff) {
                this.diff = Math.max(0.0f, diff);
            }

            public void setAdditionalDiffPerSecond(float additionalDiffPerSecond) {
                this.additionalDiffPerSecond = Math.max(0.0f, additionalDiffPerSecond);
            }
        }

        public interface IRatingPicker {
            int pickRating(RatingData data);
        }
        
        public static class RatingData {
            final Profile profile;
            final ProfileData profileData;
            final String deckName;

            public RatingData(Profile profile, String deckName) {
                this.profile = profile;
                profileData = ProfileData.findOrCreate(profile);
                this.deckName = deckName;
            }
        }

        private static class QuickRatingPicker implements IRatingPicker {
            @Override
            public int pickRating(RatingData data) {
                return data.profileData.realRatingQuick;
            }
        }

        private static class RankedRatingPicker implements IRatingPicker {
            @Override
            public int pickRating(RatingData data) {
                return data.profileData.rating;
            }
        }

        private static class LimitedMatcher implements IRatingPicker, IRatingMatcher {
            private final float secondsPerWinDifference;
            private static final int PerGameRating = 1000;

            public LimitedMatcher(int secondsPerWinDifference) {
                if (secondsPerWinDifference <= 0) {
                    throw new IllegalArgumentException("secondsPerDifference must be positive");
                }
                this.secondsPerWinDifference = secondsPerWinDifference;
            }

            @Override
            public int pickRating(RatingData data) {
                LimitedEntity e = LimitedEntity.findUnclaimed(data.profile, data.deckName);
                return getRating(e.gamesLeft, e.wins);
            }

            @Override
            public boolean matches(int rating1, int rating2, float seconds) {
                if (seconds > 4.0f * secondsPerWinDifference) {
                    return true;
                }
                int diff = rating1 - rating2;
                return diff <= (int)(seconds / secondsPerWinDifference);
            }

            private static int getRating(int games, int wins) {
                return games * PerGameRating + wins;
            }
        }
    }
}
