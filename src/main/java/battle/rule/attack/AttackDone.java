/*
 * Attack-phase rule bound to the unit given at construction. Its only output is a single
 * UnitAttackDone effect for that unit's current tile.
 */
package battle.rule.attack;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.UnitAttackDone;
import battle.rule.phase.AttackPhaseRule;

import com.google.common.collect.Lists;

import java.util.List;

public class AttackDone extends AttackPhaseRule {
    public AttackDone(Unit unit) {
        super(unit);
    }

    @Override
    public List<Effect> eval() {
        // A new mutable ArrayList is built on each call, so callers may add to it.
        return Lists.newArrayList(new Effect[]{new UnitAttackDone(tile())});
    }
}
