package battle.rule.desc;

import battle.rule.Rule;

import platform.model.entity.card.DescBuilder;

/**
 * Rule without behaviour that only gives an amount to its description.
 */
public class AmountDummy extends Rule {
    private final int amount;

    /**
     * The amount reaches only the description; nothing in play reads it.
     */
    public AmountDummy(int amount) {
        this.amount = amount;
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(amount);
    }
}
