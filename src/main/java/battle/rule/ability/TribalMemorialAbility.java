/*
 * Ability that is always usable and costs 2 Energy, with no target to choose. It adds one Growth
 * to the owning player's resource output, then destroys its own unit and returns the kill effects.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class TribalMemorialAbility extends AbilityRule {

    public TribalMemorialAbility() {
        super(Integer.MAX_VALUE);
    }


    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }


    @Override
    protected List<Effect> eval(DataMap data) {
        unit().player().resourcesOutput.inc(Resources.ResourceType.GROWTH);
        return unit().kill(unit().card);
    }

    @Override
    protected boolean isAbilityActive() {
        return true;
    }

    /**
     * One instance is shared by every copy of the rule, and its text holds a ${NAME} placeholder
     * rather than a literal name.
     */
    private static final DisplayInfo info = new DisplayInfo("Pay 2 Energy", "Pay 2 Energy to destroy ${NAME} and increase Growth by 1.");

    @Override
    protected DisplayInfo displayInfo() {
        return info;
    }

    @Override
    public Resources cost() {
        return new Resources(Resources.ResourceType.ENERGY, 2);
    }
}
