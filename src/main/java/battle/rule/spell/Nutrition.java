package battle.rule.spell;

import battle.Resources;
import battle.Tile;
import battle.effect.Effect;

import java.util.List;

/**
 * Sacrifice a friendly unit to gain resources equal to its cost.
 */
public class Nutrition extends FriendUnitSpell {

    @Override
    protected List<Effect> eval(Tile t) {
        Resources cost = t.unit().card.cost();
        // Cost is read and credited while the unit is still on the tile, before it is killed.
        player().resourcesAvailable.add(cost);
        return t.killUnit(card());
    }
}
