/*
 * Decides whether damage counts as combat damage: it must be physical and dealt while the game's
 * current phase is combat. The overload taking a unit returns false for a null attacker rather
 * than dereferencing it.
 */
package battle.util;

import battle.Game;
import battle.Unit;
import battle.rule.DamageType;
import battle.rule.modifier.attributes.DamageAttr;

public class DamageUtil {

    public static boolean isCombatDamage(DamageAttr dma) {
        return isCombatDamage(dma.attacker, dma.damageType);
    }

    public static boolean isCombatDamage(Unit unit, DamageType damageType) {
        return unit != null && isCombatDamage(unit.game(), damageType);
    }

    public static boolean isCombatDamage(Game game, DamageType damageType) {
        return damageType.isPhysical() && game.phase().isCombat();
    }

}
