/*
 * Captures a snapshot of one player's resource pools, hand, library and graveyard sizes, and
 * pending cost and rule changes, all read once in the constructor. The change detectors are asked
 * for effects, which are then cast to the cost and rule update types.
 */
package platform.message.types;

import battle.Player;
import battle.Resources;
import battle.effect.CostUpdate;
import battle.effect.Effect;
import battle.effect.RuleUpdate;
import battle.rule.ChangeDetector;

import com.google.common.collect.Lists;

import java.util.List;

public class PlayerAssets {

    private final Resources availableResources;
    private final Resources outputResources;
    // null when there is no cost change
    private final CostUpdate costUpdate;
    private final List<RuleUpdate> ruleUpdates = Lists.newArrayList();
    private final int handSize;
    private final int librarySize;
    private final int graveyardSize;
    
    public PlayerAssets(Player p) {
        availableResources = p.resourcesAvailable;
        outputResources = p.resourcesOutput;
        handSize = p.hand.size();
        librarySize = p.library.size();
        graveyardSize = p.graveyard.size();
        
        // Only the first cost change effect is kept, and costUpdate stays null when the detector
        // returns none. A returned effect that is not a CostUpdate fails the cast with
        // ClassCastException.
        ChangeDetector.CostStats cs = new ChangeDetector.CostStats(p);
        List<Effect> changeEffects = cs.changeEffects(null);
        costUpdate = changeEffects.isEmpty() ? null : (CostUpdate) changeEffects.get(0);
        
        // Every persistent rule change is added in the order the detector returns it, and each one
        // must be a RuleUpdate for the cast to succeed.
        for (Effect e : new ChangeDetector.PersistentRuleStats(p).changeEffects(null)) {
            ruleUpdates.add((RuleUpdate) e);
        }
    }
    
}
