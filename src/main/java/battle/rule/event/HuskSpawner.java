/*
 * When a Human creature is destroyed on an empty tile adjacent to this unit, a Husk token owned by
 * this card's owner is created on that tile.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.util.UnitUtil;

import java.util.List;

import platform.model.entity.card.CardType;
import platform.model.entity.card.CardTypeCache;

public class HuskSpawner extends AnyUnitDestroyedRule {

    @Override
    public boolean isTrigger(RemoveUnit e) {
        // Every condition must hold; a removal on an occupied tile does not spawn a token.
        return super.isTrigger(e)&&e.tile.isEmpty()&&e.unit.card.isCreature()&&e.unit.isSubType(CardType.SubType.Human)&&e.tile.isAdjacentTo(tile());
    }

    @Override
    protected List<Effect> eval(RemoveUnit trigger) {
        return UnitUtil.createToken(game, CardTypeCache.Husk, unit().card.owner, trigger.tile);
    }
}
