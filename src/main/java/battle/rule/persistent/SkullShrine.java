/*
 * For four rounds adds 2 energy to the caster's available resources each time its turn-begin phase
 * rule fires.
 */
package battle.rule.persistent;

import battle.Player;
import battle.Resources;
import battle.effect.Effect;
import battle.rule.phase.TurnBeginPhaseRule;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class SkullShrine extends PersistentRule {

    public SkullShrine() {
        super(4);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new SkullShrineRule(player()));
        return Collections.emptyList();
    }

    private static class SkullShrineRule extends TurnBeginPhaseRule {
        private final Player player;

        public SkullShrineRule(Player player) {
            this.player = player;
        }

        @Override
        public List<Effect> eval() {
            // The increase is flat and does not depend on how much energy is already available;
            // nothing is stored, so each firing grants the same 2.
            player.resourcesAvailable.inc(Resources.ResourceType.ENERGY, 2);
            return Collections.emptyList();
        }
    }
}
