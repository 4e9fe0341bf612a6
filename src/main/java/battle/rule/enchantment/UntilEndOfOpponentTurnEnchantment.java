package battle.rule.enchantment;

import battle.Player;
import battle.Unit;

/**
 * Enchantment which automatically removes itself at the end of opponent turn.
 */
public abstract class UntilEndOfOpponentTurnEnchantment extends UntilEndOfTurnEnchantment {

    /**
     * Creates a new UntilEndOfOpponentTurnEnchantment.
     *
     * @param u           the enchanted unit.
     * @param currentTurn The current player.
     */
    public UntilEndOfOpponentTurnEnchantment(Unit u, Player currentTurn) {
        // PASSIVE applies when the unit's owner is the current player, and ACTIVE applies
        // otherwise.
        super((u.player() == currentTurn) ? EvaluateTurn.PASSIVE : EvaluateTurn.ACTIVE);
    }

}
