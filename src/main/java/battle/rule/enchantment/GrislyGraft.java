package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 1. Sacrifice all Creature's that are surrounding this Creature.
 * 2. Gain 1 ap and hp of each sacrificed Creature.
 */
public class GrislyGraft extends EnchantmentRule {
    public GrislyGraft() {
    }

    @Override
    public SelectableTiles selectableTiles() {
        return playerCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        List<Effect> effects = Lists.newArrayList();
        
        // 1. Sacrifice all Creature's that are surrounding this Creature.
        List<Unit> toSacrifice = unit.tile().adjacent().unitFilter().creatures().units();
        for (Unit u : toSacrifice) {
            effects.addAll(u.kill(card()));
        }
        
        // 2. Gain 1 ap and hp of each sacrificed Creature.
        add(new IncAp(unit, toSacrifice.size()));
        add(new IncHp(unit, toSacrifice.size()));
        
        return effects;
    }

}
