/*
 * Decides whether a player has dominion. True dominion holds once the opponent's board has at
 * least one destroyed idol; otherwise dominion also holds when applying the DOMINION modifier
 * rules to a base of 0 yields a positive value, and that check runs only when no idol is down.
 */
package battle.util;

import battle.GameUtil;
import battle.Player;
import battle.Unit;
import battle.rule.modifier.ModifierType;

public class Dominion {

    public static boolean isTrueDominion(Player player) {
        return GameUtil.opponentFor(player).board.countDestroyedIdols() > 0;
    }

    public static boolean isTrueDominion(Unit unit) {
        return isTrueDominion(unit.player());
    }

    public static boolean isDominion(Player player) {
        return isTrueDominion(player) ||
                player.game().rulesEngine().applyModifierRulesFor(ModifierType.DOMINION, null, null, 0) > 0;
    }

    public static boolean isDominion(Unit unit) {
        return isDominion(unit.player());
    }
}
