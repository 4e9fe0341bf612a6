/*
 * Gives the caster 6 energy, then draws one card if available energy is now 11 or more.
 */
package battle.rule.spell;

import battle.Resources;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class PowerTrip extends UntargetedSpell {
    public List<Effect> eval() {
        player().resourcesAvailable.inc(Resources.ResourceType.ENERGY, 6);
        // Checked after the increment, so a caster who had 5 energy before casting draws: 5 + 6 =
        // 11.
        if (player().resourcesAvailable.get(Resources.ResourceType.ENERGY) >= 11) {
            return player().drawCards(1);
        }
        return Collections.emptyList();
    }
}
