/*
 * Does nothing when cast except stay in play for its amount of rounds, and that same amount also
 * fills the description's amount.
 */
package battle.rule.persistent;

import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.DescBuilder;
import platform.util.DataMap;

public class Linger extends PersistentRule {
    private final int amount;

    public Linger(int amount) {
        super(amount);
        this.amount = amount;
    }

    public Linger(Infinite infinite) {
        // Integer.MAX_VALUE equals PersistentRule.Infinity, so the removal rule never counts this
        // one down.
        this(Integer.MAX_VALUE);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        return Collections.emptyList();
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        descBuilder.amount(amount);
        super.setDescArgs(descBuilder);
    }
}
