/*
 * Free ability usable while the unit's ac() is zero, with no target. It adds Energy to the
 * player's currently available resources, equal to the number of Gravelock-subtype units that
 * player controls. It then returns the effects of resetAc on the unit.
 */
package battle.rule.ability;

import battle.Resources;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class Uhu extends AbilityRule {
    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    protected SelectableTiles selectableTiles() {
        return noSel();
    }


    @Override
    protected List<Effect> eval(DataMap data) {
        // Example: with three Gravelocks on the player's side, amount is 3; with none it is 0, and
        // inc is called with 0.
        int amount = player().unitFilter().subType(CardType.SubType.Gravelock).count();
        player().resourcesAvailable.inc(Resources.ResourceType.ENERGY, amount);
        return unit().resetAc();
    }


    @Override
    protected DisplayInfo displayInfo() {
        return new DisplayInfo("Increase Energy", "Increase your current Energy by the number of Gravelocks you control.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }
}
