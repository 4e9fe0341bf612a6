/*
 * Carries a player's leftover energy into a later turn. One inner rule records the energy still
 * available at the post-attack phase, and a second rule, which holds a reference to the first,
 * adds that recorded amount at turn begin. Both rules sit in the same rule container, so they are
 * removed together when the rounds run out.
 */
package battle.rule.persistent;

import battle.Player;
import battle.Resources;
import battle.effect.Effect;
import battle.rule.phase.PhaseRule;
import battle.rule.phase.TurnBeginPhaseRule;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class LightningChest extends PersistentRule {
    public LightningChest(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        StoreCurrentEnergyAtRoundEnd storeCurrentEnergyRule = new StoreCurrentEnergyAtRoundEnd(player());
        ruleContainer.add(storeCurrentEnergyRule);
        ruleContainer.add(new GiveCurrentEnergyAtTurnBegin(player(), storeCurrentEnergyRule));
        return Collections.emptyList();
    }

    private class StoreCurrentEnergyAtRoundEnd extends PhaseRule {
        private final Player player;
        /**
         * Starts at 0, so a turn begin that comes before any post-attack snapshot adds nothing.
         */
        private int value;

        public StoreCurrentEnergyAtRoundEnd(Player player) {
            this.player = player;
        }

        @Override
        public List<Effect> eval() {
            // The stored value is overwritten rather than added to: with 3 energy left at one
            // post-attack and 5 at the next, the turn begin after the second snapshot grants 5.
            value = player.resourcesAvailable.get(Resources.ResourceType.ENERGY);
            return Collections.emptyList();
        }

        @Override
        public Phase phase() {
            return Phase.POST_ATTACK;
        }

        public int value() {
            return value;
        }
    }

    private class GiveCurrentEnergyAtTurnBegin extends TurnBeginPhaseRule {
        private final Player player;
        private final StoreCurrentEnergyAtRoundEnd store;

        public GiveCurrentEnergyAtTurnBegin(Player player, StoreCurrentEnergyAtRoundEnd store) {
            this.player = player;
            this.store = store;
        }

        @Override
        public List<Effect> eval() {
            player.resourcesAvailable.inc(Resources.ResourceType.ENERGY, store.value());
            return Collections.emptyList();
        }
    }
}
