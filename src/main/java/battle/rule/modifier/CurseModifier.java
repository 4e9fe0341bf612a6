/*
 * Self modifier that adds a fixed amount to damage taken when that damage is physical, poison or
 * CURSE; any other damage type passes through unchanged. It is marked EarlyEvaluation, writes its
 * amount into the card description and tags itself "curse".
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.DamageType;
import battle.rule.EarlyEvaluation;
import battle.rule.modifier.attributes.DamageAttr;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import platform.model.entity.card.DescBuilder;

public class CurseModifier extends SelfModifier implements EarlyEvaluation {

    private final int amount;

    public CurseModifier(int amount) {
        this.amount = amount;
    }

    public CurseModifier(Unit unit, int amount) {
        super(unit);
        this.amount = amount;
    }

    @Override
    public EnumSet<ModifierType> types() {
        return ModifierType.OnlyDamage;
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
        // The attributes are cast to DamageAttr without a check, so callers must pass that type;
        // types() limits the modifier to damage. For example, amount 2 turns 3 poison damage into
        // 5.
        if (isCurseDamage(((DamageAttr) attr).damageType)) {
            return val + amount;
        }

        return val;
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(amount);
        super.setDescArgs(descBuilder);
    }

    private static boolean isCurseDamage(DamageType damageType) {
        return damageType.isPhysical() || damageType.isPoison() || damageType == DamageType.CURSE;
    }

    @Override
    public List<String> tags() {
        return Collections.singletonList("curse");
    }

}
