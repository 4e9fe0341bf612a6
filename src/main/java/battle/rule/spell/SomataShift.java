/*
 * Takes the caster's next creature card, removes it from where it currently is, and puts it
 * straight onto the chosen empty tile, applying SetHp(2) on creation.
 */
package battle.rule.spell;

import battle.effect.Effect;
import battle.update.SelectableTiles;
import battle.util.CardUtil;
import battle.util.IUnitCreated;
import battle.util.UnitUtil;
import battle.util.unitcreated.SetHp;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.util.DataMap;

public class SomataShift extends SpellRule {
    /**
     * One SetHp(2) instance is reused for every cast.
     */
    private static final IUnitCreated unitCreated = new SetHp(2);

    @Override
    protected SelectableTiles selectableTiles() {
        return playerEmptySel();
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        Card next = CardUtil.getNextOf(player(), CardUtil.CreaturePredicate);
        // When no creature is left, the spell does nothing and returns no effects.
        if (next == null) {
            return Collections.emptyList();
        }
        // The card is removed before the unit is created, so it does not stay in its old place.
        CardUtil.removeCardFrom(player(), next, true, true);
        return UnitUtil.createDirectly(game, next, data.tile1(game), unitCreated);
    }
}
