/*
 * Base for enchantments that remove themselves from their unit at main-phase end of the turns
 * EvaluateTurn selects, by default both active and passive.
 */
package battle.rule.enchantment;

/**
 * Enchantment which automatically removes itself at the end of turn.
 */
public abstract class UntilEndOfTurnEnchantment extends EnchantmentRule {

    private final EvaluateTurn evaluateTurn;

    public UntilEndOfTurnEnchantment() {
        this(EvaluateTurn.ACTIVE_PASSIVE);
    }

    public UntilEndOfTurnEnchantment(EvaluateTurn evaluateTurn) {
        this.evaluateTurn = evaluateTurn;
    }

    @Override
    public final void onMainEnd(boolean isActiveTurn) {
        // The base hook always runs, even in turns where no removal happens.
        super.onMainEnd(isActiveTurn);

        if (!evaluateTurn.applies(isActiveTurn)) {
            return;
        }

        unit().removeEnchantmentRule(this);
    }

}
