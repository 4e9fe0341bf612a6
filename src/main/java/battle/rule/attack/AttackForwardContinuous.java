/*
 * Forward attack that keeps going while power remains. preEval stores the unit's ap as a budget,
 * each attackNext subtracts the damage it dealt, and isEvalDone reports completion once the budget
 * is zero or below. Each damage effect is capped through capAmount.
 */
package battle.rule.attack;

import battle.rule.phase.AttackPhaseRule;

public class AttackForwardContinuous extends AttackForward {

    protected int power;


    @Override
    public void preEval() {
        power = unit().ap();
    }


    @Override
    public boolean isEvalDone() {
        return power <= 0;
    }


    @Override
    protected int attackPower() {
        return power;
    }


    @Override
    protected void reduceAttackPower(int amount) {
        power -= amount;
    }


    @Override
    protected boolean capEffectAmount() {
        return true;
    }


    @Override
    public boolean canOverride(AttackPhaseRule attackRule) {
        Class arClass = attackRule.getClass();
        // It replaces plain AttackForward and HasApAttackForward, both matched by exact class, and
        // any subclass of AttackForwardContinuousSelector.
        return arClass.equals(AttackForward.class) || AttackForwardContinuousSelector.class.isAssignableFrom(arClass) || arClass.equals(HasApAttackForward.class);
    }
}
