/*
 * A DamageAtTurnBegin rule deals damagePerTurn poison damage, credited to this card, and
 * enchantmentInfo supplies the name and text shown for it.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.DamageType;
import battle.rule.phase.atom.DamageAtTurnBegin;

import java.util.Collections;
import java.util.List;

public class PoisonEnchantment extends EnchantmentRule {

    private static final int damagePerTurn = 1;

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new DamageAtTurnBegin(unit, DamageType.POISON, damagePerTurn, card()));
        return Collections.emptyList();
    }

    @Override
    public EnchantmentInfo enchantmentInfo() {
        // The text hard-codes 1, so it must be edited together with damagePerTurn.
        return new EnchantmentInfo("Poison", "Unit takes 1 damage at the beginning of owner's turn.", enchantmentType());
    }
}
