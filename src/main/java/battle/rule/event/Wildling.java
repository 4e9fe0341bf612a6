package battle.rule.event;

import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

/**
 * When a creature is summoned onto a tile adjacent to this unit, the unit gains 1 attack through
 * modifyAp and takes 1 superior damage from its own card.
 */
public class Wildling extends EventRule {

    @Override
    public boolean isTrigger(final Effect e) {
        // Only SummonUnit carries the summoned unit, so every other effect is rejected before the
        // cast.
        if (!(e instanceof SummonUnit)) {
            return false;
        }

        SummonUnit su = (SummonUnit) e;
        return su.unit.card.isCreature() && tile().isAdjacentTo(su.unit.tile());
    }

    @Override
    public final List<Effect> eval(Effect trigger) {
        unit().modifyAp(1);

        return unit().damage(AttackType.UNDEFINED, DamageType.SUPERIOR, 1, unit().card);
    }

}
