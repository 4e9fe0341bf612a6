package battle.rule.attack;

/**
 * Forward attack that is only made while the unit has more than 0 attack.
 */
public class HasApAttackForward extends AttackForward {

    @Override
    public boolean isActive() {
        // A unit with 0 or negative attack makes no forward attack.
        return super.isActive() && unit().ap() > 0;
    }
}
