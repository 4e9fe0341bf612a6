/*
 * On evaluation, registers a respawn-on-death rule that shares this persistent rule's
 * RemoveAfterRounds object, built with 3 rounds. Each triggered respawn calls modifyAc(-1) on that
 * object before respawning, and no respawn triggers once its rounds left reach zero.
 */
package battle.rule.persistent;

import battle.Game;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.enchantment.RespawnDestroyed;
import battle.rule.persistent.duration.RemoveAfterRounds;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class AescalonSpires extends PersistentRule {
    public AescalonSpires() {
        super(3);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new AescalonRespawnOnDeath(game, getRemovalRule()));
        return Collections.emptyList();
    }

    private static class AescalonRespawnOnDeath extends RespawnDestroyed.RespawnOnDeath {
        private final RemoveAfterRounds removeRule;

        public AescalonRespawnOnDeath(Game game, RemoveAfterRounds removeRule) {
            super(game);
            this.removeRule = removeRule;
        }

        @Override
        public boolean isTrigger(RemoveUnit e) {
            // Fires only while the removal rule has rounds left, only for destroy-type removals,
            // and only when the unit's tile is empty.
            return removeRule.getRoundsLeft() > 0
                    && e.removalType.isDestroy()
                    && e.tile.isEmpty()
            ;
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            // Adjusts the shared removal rule first, then delegates to the inherited respawn.
            removeRule.modifyAc(-1);
            return super.eval(trigger);
        }
    }
}
