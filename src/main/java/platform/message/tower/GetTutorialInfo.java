/*
 * Builds the same ChallengeInfo list as GetTowerInfo but keeps only tutorial levels, the exact
 * complement of that message's filter. Completion comes from the sender's unlock entities, and the
 * rewards, title and borrowed-deck flag come from each level's SetupMap. The result is sorted
 * before the message returns itself.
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

public class GetTutorialInfo extends TowerMessage {

    public final List<GetTowerInfo.ChallengeInfo> levels = Lists.newArrayList();

    @Override
    public Message handle() {
        List<TowerLevelEntity> challenges = TowerLevelEntity.all();
        Set<Integer> completed = Sets.newHashSet();
        for (TowerUnlockEntity t : TowerUnlockEntity.findUnlocked(sender)) {
            completed.add(t.levelId());
        }
        for (TowerLevelEntity tle : challenges) {
            if (tle.isTutorial()) {
                SetupMap sm = new SetupMap(tle.setupPipeId());
                boolean borrowDeck = sm.getDeckSetup(Target.P1) instanceof BorrowDeckSetup;
                levels.add(new GetTowerInfo.ChallengeInfo(tle, completed.contains(tle.id()), sm.getGoldReward(), borrowDeck,
                    sm.getTitle(), sm.getCardReward().size()));
            }
        }
        // Reuses ChallengeInfo.compareTo, so tutorials are ordered by difficulty group and then by
        // sortId or id.
        Collections.sort(levels);
        return this;
    }
}
