/*
 * Ability costing 3 Energy, offered only while the unit's ac() is non-zero, with no target tile.
 * It turns the current ac value into an ap buff on the unit that lasts until end of turn, then
 * sets ac to 0.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilEndOfTurnEnchantment;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class WindupAutomaton extends AbilityRule {
    @Override
    protected boolean isAbilityActive() {
        return unit().ac() != 0;
    }


    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles();
    }


    @Override
    protected List<Effect> eval(DataMap data) {
        // The enchantment must be built from ac() before setAc(0) runs. For example, with ac 4 the
        // buff is IncApUntilEndOfTurnEnchantment(4), whereas reversing the two steps would give 0.
        EnchantmentRule.buffUnit(new IncApUntilEndOfTurnEnchantment(unit().ac()), unit(), card());
        return unit().setAc(0);
    }


    @Override
    protected DisplayInfo displayInfo() {
        return new DisplayInfo("Pay 3 Energy", "Pay 3 Energy to increase Attack by Countdown until end of turn. Countdown is set to 0.");
    }

    /**
     * cost() returns this single shared Resources instance on every call.
     */
    private static final Resources cost = new Resources(Resources.ResourceType.ENERGY, 3);


    @Override
    public Resources cost() {
        return cost;
    }
}
