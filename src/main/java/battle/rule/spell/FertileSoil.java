/*
 * Sacrifices one of the caster's creatures to draw three cards.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.update.SelectableTiles;

import java.util.List;

public class FertileSoil extends FriendUnitSpell {
    @Override
    public SelectableTiles selectableTiles() {
        return playerCreaturesSel();
    }

    @Override
    public List<Effect> eval(Tile t) {
        List<Effect> effects = player().drawCards(3);
        // The draw happens first, and the kill effects are appended after the draw effects.
        effects.addAll(t.killUnit(card()));
        return effects;
    }
}
