/*
 * Forward attack that switches to the continuous variant whenever Dominion.isDominion holds for
 * the unit.
 */
package battle.rule.attack;

import battle.util.Dominion;

public class AttackForwardContinuousDominion extends AttackForwardContinuousSelector {

    @Override
    protected boolean isRelentless() {
        return Dominion.isDominion(unit());
    }
}
