/*
 * Forward attack that delegates to another AttackForward chosen by a subclass. preEval asks
 * getAttackRule for the strategy and runs that strategy's preEval. Every later call is then
 * forwarded to it: eval, attackNext, isEvalDone, the power hooks and canOverride. preEval must
 * therefore run before any of these, or strategy is still null.
 */
package battle.rule.attack;

import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.phase.AttackPhaseRule;

import java.util.List;

public abstract class AttackForwardSelector extends AttackForward {

    /**
     * Reassigned on every preEval, so the chosen strategy can differ from one attack to the next.
     */
    private AttackForward strategy;


    @Override
    public void preEval() {
        strategy = getAttackRule();
        strategy.preEval();
    }

    /**
     * Redeclared abstract so that each subclass must bind its delegate rules to the unit here.
     */
    @Override
    protected abstract void init();

    protected abstract AttackForward getAttackRule();

    @Override
    public List<Effect> eval() {
        return strategy.eval();
    }

    @Override
    protected List<Effect> attackNext(AttackType attackType, DamageType damageType) {
        return strategy.attackNext(attackType, damageType);
    }

    @Override
    public boolean isEvalDone() {
        return strategy.isEvalDone();
    }

    @Override
    protected int attackPower() {
        return strategy.attackPower();
    }

    @Override
    protected void reduceAttackPower(int amount) {
        strategy.reduceAttackPower(amount);
    }

    @Override
    protected boolean capEffectAmount() {
        return strategy.capEffectAmount();
    }

    @Override
    public boolean canOverride(AttackPhaseRule attackRule) {
        return strategy.canOverride(attackRule);
    }

}
