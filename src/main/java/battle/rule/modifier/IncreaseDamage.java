/*
 * Damage modifier that applies to every unit and adds a fixed amount when the damage type matches
 * its own. It is marked EarlyEvaluation.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.DamageType;
import battle.rule.EarlyEvaluation;
import battle.rule.modifier.attributes.DamageAttr;

import java.util.EnumSet;

public class IncreaseDamage extends ModifierRule implements EarlyEvaluation {

    private final DamageType damageType;
    private final int amount;

    public IncreaseDamage(DamageType damageType, int amount) {
        this.damageType = damageType;
        this.amount = amount;
    }

    public IncreaseDamage(Unit unit, DamageType damageType, int amount) {
        super(unit);
        this.damageType = damageType;
        this.amount = amount;
    }

    @Override
    public EnumSet<ModifierType> types() {
        return ModifierType.OnlyDamage;
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr,
                      int val) {

        // Only a DamageAttr of a different type is left unchanged; if the attributes are not a
        // DamageAttr, the amount is added anyway. For example, POISON with amount 1 turns 2 poison
        // damage into 3.
        if (attr instanceof DamageAttr) {
            DamageAttr dma = (DamageAttr) attr;
            if (damageType != dma.damageType) {
                return val;
            }
        }

        return val + amount;
    }

    @Override
    public boolean appliesTo(Unit other) {
        return true;
    }
}
