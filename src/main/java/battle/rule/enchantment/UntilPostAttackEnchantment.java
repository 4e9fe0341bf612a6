/*
 * Base for enchantments removed at main-phase end, by default only in the active turn, and only
 * when the unit should attack.
 */
package battle.rule.enchantment;

public abstract class UntilPostAttackEnchantment extends EnchantmentRule {

    private final EvaluateTurn evaluateTurn;

    public UntilPostAttackEnchantment() {
        this(EvaluateTurn.ACTIVE);
    }

    public UntilPostAttackEnchantment(EvaluateTurn evaluateTurn) {
        this.evaluateTurn = evaluateTurn;
    }

    @Override
    public final void onMainEnd(boolean isActiveTurn) {
        super.onMainEnd(isActiveTurn);

        if (!evaluateTurn.applies(isActiveTurn)) {
            return;
        }

        // If the unit is not set to attack, the enchantment stays for a later turn.
        if (!unit().shouldAttack()) {
            return;
        }

        unit().removeEnchantmentRule(this);
    }

}
