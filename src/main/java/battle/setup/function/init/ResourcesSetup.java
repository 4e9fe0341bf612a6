/*
 * Sets the target player's resource output, and then available resources, to a fixed amount during
 * setup. This applies either to one given resource type or, when no type is given, to each of the
 * four types that the player's deck uses.
 */
package battle.setup.function.init;

import battle.Game;
import battle.Player;
import battle.Resources;
import battle.effect.Effect;
import battle.setup.function.Target;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ResourcesSetup extends InitSetup {
    private final int amount;
    private final Resources.ResourceType type;

    public ResourcesSetup(Target target, int amount) {
        super(target);
        this.amount = amount;
        // A null type selects the deck-driven branch in onInit.
        this.type = null;
    }

    public ResourcesSetup(Target target, Resources.ResourceType type, int amount) {
        super(target);
        this.amount = amount;
        this.type = type;
    }

    public Resources.ResourceType getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public List<Effect> onInit(Game game) {
        Player player = getPlayer(game);
        if (type == null) {
            // Types absent from the deck keep their existing output. For example, a deck using
            // only GROWTH and ORDER with amount 3 gets output 3 for those two, and nothing else
            // changes.
            Set<Resources.ResourceType> r = player.deck.getResources();
            if (r.contains(Resources.ResourceType.DECAY)) {
                player.resourcesOutput.set(Resources.ResourceType.DECAY, amount);
            }
            if (r.contains(Resources.ResourceType.ENERGY)) {
                player.resourcesOutput.set(Resources.ResourceType.ENERGY, amount);
            }
            if (r.contains(Resources.ResourceType.GROWTH)) {
                player.resourcesOutput.set(Resources.ResourceType.GROWTH, amount);
            }
            if (r.contains(Resources.ResourceType.ORDER)) {
                player.resourcesOutput.set(Resources.ResourceType.ORDER, amount);
            }
            // Available is set from output after all updates, so both end up holding the same
            // values.
            player.resourcesAvailable.set(player.resourcesOutput);
        }
        else {
            player.resourcesOutput.set(type, amount);
            player.resourcesAvailable.set(player.resourcesOutput);
        }

        return Collections.emptyList();
    }
}
