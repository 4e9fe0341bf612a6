/*
 * Forward attack that switches to the continuous variant whenever RighteousPartisan.isEnabled
 * holds for the unit.
 */
package battle.rule.attack;

import battle.rule.modifier.RighteousPartisan;

public class AttackForwardContinuousRighteousPartisan extends AttackForwardContinuousSelector {

    @Override
    protected boolean isRelentless() {
        return RighteousPartisan.isEnabled(unit());
    }
}
