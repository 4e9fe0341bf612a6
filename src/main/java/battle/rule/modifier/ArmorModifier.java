/*
 * Self modifier that lowers incoming damage by a fixed armor value, 1 by default, and puts that
 * value into the card description.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.modifier.attributes.DamageAttr;

import java.util.EnumSet;

import platform.model.entity.card.DescBuilder;

public class ArmorModifier extends SelfModifier {
    private final int armor;

    public ArmorModifier() {
        armor = 1;
    }

    public ArmorModifier(int armor) {
        this.armor = armor;
    }

    public ArmorModifier(Unit unit, int armor) {
        super(unit);
        this.armor = armor;
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(armor);

        super.setDescArgs(descBuilder);
    }

    @Override
    public EnumSet<ModifierType> types() {
        return ModifierType.OnlyDamage;
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr,
            int val) {

        if (attr instanceof DamageAttr) {
            DamageAttr dma = (DamageAttr) attr;
            // Damage types whose bypassArmor is true pass through unchanged. Attributes that are
            // not a DamageAttr always get the armor reduction.
            if (dma.damageType.bypassArmor()) {
                return val;
            }
        }

        // The result is clamped at zero, so armor 2 against 1 damage gives max(0, -1) = 0, never a
        // negative value.
        return Math.max(0, val - armor);
    }

}
