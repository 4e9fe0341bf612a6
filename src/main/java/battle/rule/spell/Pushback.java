/*
 * Returns the targeted unit's card to the hand of the board side's player, then adds an
 * UnsummonUnit effect for that tile.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.effect.UnsummonUnit;

import com.google.common.collect.Lists;

import java.util.List;

public class Pushback extends AnyUnitSpell {
    @Override
    protected List<Effect> eval(Tile t) {
        List<Effect> effects = Lists.newArrayList();
        // removeUnit appends its own effects to the list first, so they come before UnsummonUnit.
        t.board.player.hand.addCard(t.removeUnit(effects).card);
        effects.add(new UnsummonUnit(t));
        return effects;
    }
}
