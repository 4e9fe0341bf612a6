/*
 * Converts all the caster's available non-DECAY resources into DECAY: each amount is added to
 * DECAY and then set to 0. For example, 3 ENERGY, 2 ORDER and 1 DECAY become 0, 0 and 6.
 */
package battle.rule.spell;

import battle.Resources;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class Eclipse extends UntargetedSpell
{
    @Override public List<Effect> eval()
    {
        for(Resources.ResourceType rt : Resources.ResourceType.values())
        {
            if(rt == Resources.ResourceType.DECAY)  continue;
            int amount = player().resourcesAvailable.get(rt);
            player().resourcesAvailable.inc(Resources.ResourceType.DECAY, amount);
            player().resourcesAvailable.set(rt, 0);
        }
        return Collections.emptyList();
    }
}
