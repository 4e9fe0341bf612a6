package battle.rule.event;

import battle.effect.DamageUnit;
import battle.effect.Effect;

import java.util.List;

import platform.model.entity.card.CardType;

/**
 * Loses 1 countdown whenever another friendly Gravelock takes damage.
 */
public class GravelockFreak extends AnyUnitDamagedRule {
    @Override
    protected boolean isTrigger(DamageUnit e) {
        // Excludes damage to this unit itself and to enemy Gravelocks.
        return e.targetUnit!=unit()&&e.targetUnit.isSubType(CardType.SubType.Gravelock)&&e.targetUnit.player()==unit().player();
    }

    @Override
    protected List<Effect> eval(DamageUnit trigger) {
        return unit().modifyAc(-1);
    }
}
