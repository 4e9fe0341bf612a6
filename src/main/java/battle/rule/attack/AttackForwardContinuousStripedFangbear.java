/*
 * Forward attack that switches to the continuous variant whenever StripedFangbear.isEnabled holds
 * for the unit.
 */
package battle.rule.attack;

import battle.rule.modifier.StripedFangbear;

public class AttackForwardContinuousStripedFangbear extends AttackForwardContinuousSelector {

    @Override
    protected boolean isRelentless() {
        return StripedFangbear.isEnabled(unit());
    }
}
