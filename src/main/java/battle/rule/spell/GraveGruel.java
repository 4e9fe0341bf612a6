/*
 * Moves all of the caster's available energy into special and returns no effects.
 */
package battle.rule.spell;

import battle.Resources;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

/**
 * Convert all your available energy to special.
 */
public class GraveGruel extends UntargetedSpell {

    @Override
    protected List<Effect> eval() {
        convertResourcesFromTo(player().resourcesAvailable, Resources.ResourceType.ENERGY,
                Resources.ResourceType.SPECIAL);
        return Collections.emptyList();
    }

    /**
     * Reads the current amount of from, takes that amount off from and adds it to to. For example,
     * 5 energy and 1 special become 0 energy and 6 special. When the amount is 0, nothing changes.
     */
    public static void convertResourcesFromTo(Resources resources, Resources.ResourceType from,
            Resources.ResourceType to) {
        int amount = resources.get(from);
        resources.dec(from, amount);
        resources.inc(to, amount);
    }

}
