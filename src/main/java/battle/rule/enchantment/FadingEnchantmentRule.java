/*
 * Enchantment base that removes itself from its unit after a set number of counted turns. It
 * counts at main-phase begin or end, depending on fadeOnRoundEnd, and only on turns that
 * evaluateTurn accepts. Contained rules still get each forwarded call first.
 */
package battle.rule.enchantment;

public abstract class FadingEnchantmentRule extends EnchantmentRule {
    private int roundsLeft;
    private final boolean fadeOnRoundEnd;
    private final EvaluateTurn evaluateTurn;
    
    public FadingEnchantmentRule(int rounds, EvaluateTurn evaluateTurn, boolean fadeOnRoundEnd) {
        roundsLeft = rounds;
        this.fadeOnRoundEnd = fadeOnRoundEnd;
        this.evaluateTurn = evaluateTurn;
    }

    @Override
    public void onMainBegin(boolean isActiveTurn) {
        super.onMainBegin(isActiveTurn);
        if (!evaluateTurn.applies(isActiveTurn)) {
            return;
        }
        
        if (!fadeOnRoundEnd) {
            // Example: rounds 2 with ACTIVE drops to 1, then 0, on successive active turns and is
            // removed on the second; a starting value of 0 or less is removed on the first counted
            // turn.
            if (--roundsLeft <= 0) {
                unit().removeEnchantmentRule(this);
            }
        }
    }
    
    @Override
    public void onMainEnd(boolean isActiveTurn) {
        super.onMainEnd(isActiveTurn);
        if (!evaluateTurn.applies(isActiveTurn)) {
            return;
        }
        
        if (fadeOnRoundEnd) {
            if (--roundsLeft <= 0) {
                unit().removeEnchantmentRule(this);
            }
        }
    }
    
    public int getRoundsLeft() {
        return roundsLeft;
    }
}
