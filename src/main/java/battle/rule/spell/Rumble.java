/*
 * For each opponent unit that canAffect allows, moves it onto one of its vacant adjacent tiles; a
 * unit with no empty neighbour stays put.
 */
package battle.rule.spell;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.List;

public class Rumble extends UntargetedSpell {
    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        // Units are handled one at a time, so moving an earlier unit can fill or free a tile next
        // to a later one.
        for (Unit u : opponent().units()) {
            if (canAffect(u)) {
                effects.addAll(attack(u));
            }
        }
        return effects;
    }

    List<Effect> attack(Unit target) {	
    	List<Effect> effects = Lists.newArrayList();
    	TileSet vacantAdjacent = target.tile().adjacent().filterEmpty();
		// When no adjacent tile is empty, the unit is left alone and nothing is added for it.
		if (vacantAdjacent.size() > 0) {
	        Tile from = target.tile();
	        Tile to = vacantAdjacent.choice();
	        effects.add(from.moveUnit(to));
        }
        return effects;
    }
 }
