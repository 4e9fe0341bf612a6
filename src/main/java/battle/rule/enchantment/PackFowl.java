/*
 * Raises the owner's special resource output by 2 while they hold Dominion. Dominion is checked
 * once at enchant time, and after that DominionChanged events add or remove the bonus. onRemove
 * takes back any bonus and unregisters the listener. A flag guards both directions, so the bonus
 * is added at most once and removed only if it was given.
 */
package battle.rule.enchantment;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.event.BattleEvent;
import battle.event.BattleEventConsumer;
import battle.event.events.DominionChanged;
import battle.util.Dominion;

import java.util.Collections;
import java.util.List;

/**
 * Increases the player's special resource output by 2 while they have Dominion.
 *
 */
public class PackFowl extends EnchantmentRule implements BattleEventConsumer {

    /**
     * True while the +2 output is in place; it keeps repeated events from stacking or
     * over-removing.
     */
    private boolean hasGivenResource = false;

    private static final int Amount = 2;

    @Override
    protected List<Effect> enchant(Unit unit) {
        if (Dominion.isDominion(unit)) {
            addResources();
        }

        // Registered after the first check, so later Dominion changes reach onEvent.
        game.eventSystem().register(DominionChanged.class, this);

        return Collections.emptyList();
    }

    @Override
    public void onRemove() {
        super.onRemove();

        removeResources();
        game.eventSystem().unregister(DominionChanged.class, this);
    }

    private void addResources() {
        if (!hasGivenResource) {
            player().resourcesOutput.inc(Resources.ResourceType.SPECIAL, Amount);
            hasGivenResource = true;
        }
    }

    private void removeResources() {
        if (hasGivenResource) {

            player().resourcesOutput.dec(Resources.ResourceType.SPECIAL, Amount);

            // Reduce the available resources based on the reduction in output
            int overflow = player().resourcesAvailable.get(Resources.ResourceType.SPECIAL)
                            - player().resourcesOutput.get(Resources.ResourceType.SPECIAL);
            // Example: with 5 available and output cut from 6 to 4, the overflow is 1, so
            // available drops to 4. The cut is capped at Amount, so no more than the 2 granted is
            // taken back.
            if (overflow > 0) {
                player().resourcesAvailable.dec(Resources.ResourceType.SPECIAL, Math.min(overflow, Amount));
            }
            hasGivenResource = false;
        }
    }

    @Override
    public void onEvent(BattleEvent event) {
        DominionChanged de = (DominionChanged) event;

        // Dominion changes for the other player are ignored.
        if (de.player != player()) {
            return;
        }

        if (de.isActive) {
            addResources();
        } else {
            removeResources();
        }
    }
}
