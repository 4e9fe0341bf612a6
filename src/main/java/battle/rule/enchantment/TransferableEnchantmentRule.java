/*
 * Base for enchantments that can move between units while remembering the player who owns the
 * card. The owner is captured on the first enchant, or copied from a source rule, and passed to
 * onEnchant. On removal the card goes to that owner's graveyard unless it was marked transferred
 * or is a token.
 */
package battle.rule.enchantment;

import battle.Player;
import battle.Unit;
import battle.effect.Effect;

import java.util.List;

public abstract class TransferableEnchantmentRule extends EnchantmentRule {


    /**
     * Owner whose graveyard receives the card, set once at first enchant.
     */
    private Player trackedCardOwner;
    private boolean isTransferred;

    public TransferableEnchantmentRule() {
    }

    /**
     * Copies only the owner, so the copy starts as not transferred.
     */
    protected TransferableEnchantmentRule(TransferableEnchantmentRule sourceRule) {
        this.trackedCardOwner = sourceRule.trackedCardOwner;
    }

    @Override
    protected final List<Effect> enchant(Unit unit) {
        preventReturnCard();
        if (trackedCardOwner == null) {
            trackedCardOwner = player();
        }
        return onEnchant(trackedCardOwner, unit);
    }

    protected abstract List<Effect> onEnchant(Player player, Unit unit);

    @Override
    public void onRemove() {
        super.onRemove();
        if (!isTransferred) {
            if (!card().isToken()) { // tokens are not put into the graveyard
                trackedCardOwner.graveyard.push(card());
            }
            // Set so a later removal does not push the card a second time.
            isTransferred = true;
        }

    }

    public void setTransferred() {
        this.isTransferred = true;
    }

}
