/*
 * Builds the list of non-tutorial tower challenges for the sender and marks each as completed when
 * the sender has a TowerUnlockEntity for it. For each level, a SetupMap loaded from the level's
 * setup pipe id supplies the gold reward, the title, the card reward count and whether player one
 * plays a borrowed deck. The entries are then sorted by ChallengeInfo's ordering, and the message
 * returns itself as the reply.
 */
package platform.message.tower;

import battle.setup.function.SetupMap;
import battle.setup.function.Target;
import battle.setup.function.deck.BorrowDeckSetup;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import platform.message.Message;
import platform.model.entity.challanges.TowerLevelEntity;
import platform.model.entity.challanges.TowerUnlockEntity;

public class GetTowerInfo extends TowerMessage {

    /**
     * handle fills this list by appending to it without clearing it first.
     */
    public final List<ChallengeInfo> levels = Lists.newArrayList();

    @Override
    public Message handle() {
        List<TowerLevelEntity> challenges = TowerLevelEntity.all();
        // Holds the level ids that have an unlock entity for the sender; the lookups below use it
        // to set isCompleted.
        Set<Integer> completed = Sets.newHashSet();
        for (TowerUnlockEntity t : TowerUnlockEntity.findUnlocked(sender)) {
            completed.add(t.levelId());
        }
        for (TowerLevelEntity tle : challenges) {
            if (!tle.isTutorial()) { // Everything but tutorial levels
                SetupMap sm = new SetupMap(tle.setupPipeId());
                // True only when the setup gives P1 a BorrowDeckSetup rather than some other deck
                // setup.
                boolean borrowDeck = sm.getDeckSetup(Target.P1) instanceof BorrowDeckSetup;
                levels.add(new ChallengeInfo(tle, completed.contains(tle.id()), sm.getGoldReward(), borrowDeck,
                    sm.getTitle(), sm.getCardReward().size()));
            }
        }
        Collections.sort(levels);
        return this;
    }


    public static class ChallengeInfo implements Comparable<ChallengeInfo> {
        public final int id;
        public final String name;
        public Integer goldReward;
        public final int cardRewardCount;
        public final boolean isCompleted;
        public final String description;
        public final TowerLevelEntity.Difficulty difficulty;
        public final String flavour;
        public final boolean borrowDeck;
        public final TowerLevelEntity.Type type;
        public final String title;
        /**
         * Used only for ordering, and marked transient.
         */
        private final transient Float sortId;

        public ChallengeInfo(TowerLevelEntity tle, boolean isCompleted, Integer goldReward, boolean borrowDeck, String title, int cardRewardCount) {
            this.goldReward = goldReward;
            this.id = tle.id();
            this.name = tle.name();
            this.isCompleted = isCompleted;
            this.description = tle.description();
            this.difficulty = tle.levelDifficulty();
            this.flavour = tle.flavour();
            this.borrowDeck = borrowDeck;
            this.type = tle.type();
            this.title = title;
            this.sortId = tle.sortId();
            this.cardRewardCount = cardRewardCount;
        }

        @Override
        public int compareTo(ChallengeInfo o) {
            return Float.compare(getSortValue(), o.getSortValue());
        }

        /**
         * Groups entries by difficulty first, then orders them by sortId, falling back to id when
         * sortId is null. For example, difficulty ordinal 1 with sortId 3.5 gives 10003.5, while
         * ordinal 0 with no sortId and id 42 gives 42, so the second sorts first. The grouping
         * holds only while sort ids stay below 10000.
         */
        private float getSortValue() {
            float sid = sortId == null ? id : sortId;
            return sid + (difficulty.ordinal() * 10000f);
        }
    }
}
