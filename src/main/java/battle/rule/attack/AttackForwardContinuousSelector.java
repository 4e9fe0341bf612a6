/*
 * Holds one plain and one continuous forward attack, both bound to this rule's unit in init. At
 * preEval it hands AttackForwardSelector whichever of the two isRelentless picks.
 */
package battle.rule.attack;

public abstract class AttackForwardContinuousSelector extends AttackForwardSelector {

    private final AttackForward forward = new AttackForward();
    private final AttackForwardContinuous forwardContinuous = new AttackForwardContinuous();

    @Override
    protected void init() {
        forward.init(unit());
        forwardContinuous.init(unit());
    }

    @Override
    protected AttackForward getAttackRule() {
        if (isRelentless())
            return forwardContinuous;
        return forward;
    }

    protected abstract boolean isRelentless();

}
