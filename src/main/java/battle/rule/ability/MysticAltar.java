/*
 * Free ability that, once its unit's ac() is zero, targets one of the owner's creatures whose ac
 * is enabled. It draws a card, adds 2 to the target's ac value and resets its own.
 */
package battle.rule.ability;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

import platform.util.DataMap;

public class MysticAltar extends AbilityRule {

    @Override
    public SelectableTiles selectableTiles() {
        return new SelectableTiles(player().unitFilter().creatures().acEnabled().tiles());
    }

    @Override
    public List<Effect> eval(DataMap data) {
        // Draw effects open the list, then come the target's change and finally the reset, in that
        // order.
        List<Effect> effects = player().drawCards(1);
        Tile target = data.tile1(game);

        effects.addAll(target.unit().modifyAc(2));
        effects.addAll(unit().resetAc());

        return effects;
    }

    @Override
    protected boolean isAbilityActive() {
        return unit().ac() == 0;
    }

    @Override
    public DisplayInfo displayInfo() {
        return new DisplayInfo("Mystic Altar", "Target unit you control has its countdown increased by 2. Draw a scroll.");
    }

    @Override
    public Resources cost() {
        return FREE;
    }

}
