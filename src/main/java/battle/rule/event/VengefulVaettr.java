/*
 * Each DamageIdol evaluation handled by the Pillage base gives the owner one growth output. The
 * unit then takes 1 superior damage from its own card.
 */
package battle.rule.event;

import battle.Resources;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

public class VengefulVaettr extends Pillage {
    @Override
    public List<Effect> eval(final DamageIdol e) {

        unit().player().resourcesOutput.inc(Resources.ResourceType.GROWTH);

        return unit().damage(AttackType.UNDEFINED, DamageType.SUPERIOR, 1, unit().card);

    }

}
