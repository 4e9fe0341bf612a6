/*
 * Enchantment that deals 1 magical damage to each other living structure of the enchanting player.
 * The target then gains attack and health equal to the number of structures hit.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

public class GolemSkin extends EnchantmentRule {
    public GolemSkin() {
    }

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        List<Effect> effects = Lists.newArrayList();

        // 1. Deal 1 magical damage to any structure that is on your side.
        List<Unit> structures = player().unitFilter().structures().exclude(unit).isAlive().units();
        // With three such structures this yields three damage calls and then +3 attack and +3
        // health; with none, both bonuses are 0.
        for (Unit structure : structures) {
            effects.addAll(structure.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 1, card()));
        }

        // 2. Gain 1 ap and hp for each damaged structure.
        add(new IncAp(unit, structures.size()));
        add(new IncHp(unit, structures.size()));
        return effects;
    }

}
