/*
 * Enchantment for all creatures that adds an IncIdolDamage rule of 3 for the unit, and supplies 3
 * as the description amount.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.IncIdolDamage;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

/**
 * Enchantment: Idols receive 3 more damage from this unit's attacks.
 */
public class HexMarks extends EnchantmentRule {
    public HexMarks() {}
    
    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncIdolDamage(unit, 3));
        return Collections.emptyList();
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        // The literal 3 must match the one passed to IncIdolDamage, or the card text and the
        // effect disagree.
        descBuilder.amount(3);
        super.setDescArgs(descBuilder);
    }
}
