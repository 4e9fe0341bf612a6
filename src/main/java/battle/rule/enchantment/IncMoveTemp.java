/*
 * Gives a player creature an extra Move usage until end of turn. enchant raises the move ability's
 * maximum usages and onRemove lowers it again, so the two calls must stay paired. The amount and
 * name are used only in the description and enchantment info text.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;

/**
 * Gives the Unit another Move usage until the end of the turn.
 *
 */
public class IncMoveTemp extends UntilEndOfTurnEnchantment {

    private final int     amount;
    private final String  name;

    public IncMoveTemp(int amount) {
        // Without an explicit name, the info panel shows "Move".
        this("Move", amount);
    }

    public IncMoveTemp(String name, int amount) {
        this.amount = amount;
        this.name = name;
    }

    @Override
    public SelectableTiles selectableTiles() {
        return playerCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        unit.moveAbility().incMaxUsages();
        return Collections.emptyList();
    }

    @Override
    public void onRemove() {
        // Reverses the raise made in enchant before the base removal runs; without it the extra
        // usage would outlast the enchantment.
        unit().moveAbility().decMaxUsages();
        super.onRemove();
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(amount);
        super.setDescArgs(descBuilder);
    }

    @Override
    public EnchantmentInfo enchantmentInfo() {
        return new EnchantmentInfo(name, "This unit's Move is increased by " + amount + " until end of turn.",
                        enchantmentType());
    }

}
