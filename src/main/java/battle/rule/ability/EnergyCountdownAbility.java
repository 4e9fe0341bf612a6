/*
 * Ability that spends cost Energy to change its unit's ac value by amount, usable only while that
 * value is above zero.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

import platform.model.entity.card.DescBuilder;
import platform.util.DataMap;

// pay X energy to get +/-Y Countdown
public class EnergyCountdownAbility extends AbilityRule {

    private final DisplayInfo info;
    private final int cost;
    private final int amount;

    public EnergyCountdownAbility(int cost, int amount) {
        // Integer.MAX_VALUE matches AbilityRule's unlimited budget, so incMaxUsages and
        // decMaxUsages leave it unchanged.
        super(Integer.MAX_VALUE);
        this.cost = cost;
        this.amount = amount;
        // The text shows the absolute amount: cost 2 with amount -1 reads "Pay 2 Energy to
        // decrease Countdown by 1".
        this.info = new DisplayInfo("Pay " + cost + " Energy",
                "Pay " + cost + " Energy to decrease Countdown by " + Math.abs(amount));
    }

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        return unit().modifyAc(amount);
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() > 0;
    }

    @Override
    protected DisplayInfo displayInfo() {
        return info;
    }

    @Override
    public void setDescArgs(DescBuilder descBuilder) {
        // COST and the absolute amount are set before the parent adds its own arguments.
        descBuilder.set("COST", Integer.toString(cost));
        descBuilder.amount(Math.abs(amount));
        super.setDescArgs(descBuilder);
    }

    @Override
    public Resources cost() {
        return new Resources(Resources.ResourceType.ENERGY, cost);
    }
}
