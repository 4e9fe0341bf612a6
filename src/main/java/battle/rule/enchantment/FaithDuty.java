/*
 * Enchantment for the player's units that adds two turn-end phase rules: one given an opposing-row
 * AC value of 1, and one given 1 superior damage with the card as source.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.DamageType;
import battle.rule.phase.ModifyOpposingRowAcAtTurnEnd;
import battle.rule.phase.atom.DamageAtTurnEnd;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class FaithDuty extends EnchantmentRule {

    private static final int AC_MOD_VALUE = 1;
    private static final int DAMAGE = 1;

    public FaithDuty() {}

    @Override
    public SelectableTiles selectableTiles() { return playerUnitsSel(); }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new ModifyOpposingRowAcAtTurnEnd(unit, AC_MOD_VALUE));
        add(new DamageAtTurnEnd(unit, DamageType.SUPERIOR, DAMAGE, card()));
        return Collections.emptyList();
    }
}
