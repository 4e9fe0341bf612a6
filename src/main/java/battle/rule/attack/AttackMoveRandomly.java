/*
 * Attack-phase rule that moves the unit to an empty adjacent tile picked by choice() instead of
 * attacking. It is active only when the base conditions hold and the unit has a move ability.
 */
package battle.rule.attack;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.phase.AttackPhaseRule;

import com.google.common.collect.Lists;

import java.util.List;

public class AttackMoveRandomly extends AttackPhaseRule {
    public AttackMoveRandomly() {

    }

    public AttackMoveRandomly(Unit unit) {
        super(unit);
    }


    @Override
    public boolean isActive() {
        return super.isActive() && unit().hasMoveAbility();
    }

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        Tile target = tile().adjacent().filterEmpty().choice();
        // When choice() gives null, the unit stays where it is and the returned list is empty.
        if (target != null)
            effects.add(tile().moveUnit(target));
        return effects;
    }
}
