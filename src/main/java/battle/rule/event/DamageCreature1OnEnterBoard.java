/*
 * Deals 1 magical ranged damage, from this unit, to each creature that is summoned onto the other
 * board and is not removed.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.rule.AttackType;
import battle.rule.DamageType;

import java.util.List;

public class DamageCreature1OnEnterBoard extends AnyUnitEnterBoardRule {
    @Override
    public boolean isTrigger(SummonUnit e) {
        Unit u = e.unit;
        // Boards compared by reference; this unit's own summon cannot qualify, since it lands on
        // its own board.
        return !u.isRemoved() && u.card.isCreature() &&
               u.tile().board != unit().tile().board;
    }

    @Override
    public List<Effect> onEnter(SummonUnit e) {
        return e.unit.damage(unit(), AttackType.RANGED, DamageType.MAGICAL, 1, unit().card);
    }
}
