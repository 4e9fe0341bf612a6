/*
 * Targets any unit: a LocklingBrood unit is killed, and any other unit is moved to one of its
 * vacant adjacent tiles if there is one; the caster draws one card in both cases.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardTypeCache;

public class Pother extends AnyUnitSpell {
    protected List<Effect> eval(Tile from) {
    	List<Effect> effects = Lists.newArrayList();
    	if (from.unit().card.isSameType(CardTypeCache.LocklingBrood)) {
    		effects.addAll(from.killUnit(from.unit().card));
            effects.addAll(player().drawCards(1));
    		return effects;
    	} else {
	        // With no empty neighbour the unit stays where it is, but the card is still drawn.
	        TileSet vacantAdjacent = from.adjacent().filterEmpty();
	        if (vacantAdjacent.size() > 0) {
	            Tile to = vacantAdjacent.choice();
	            effects.add(from.moveUnit(to));
	        }
	        effects.addAll(player().drawCards(1));
            return effects;
	    }
    }
}
