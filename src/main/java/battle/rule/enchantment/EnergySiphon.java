/*
 * Enchantment that gives the target -1 attack and -1 health through contained modifiers, and at
 * once adds 3 energy to the enchanting player's available resources.
 */
package battle.rule.enchantment;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

/**
 * Enchantment: Reduces attack and health by 1, gives the player 3 energy.
 */
public class EnergySiphon extends EnchantmentRule {
    public EnergySiphon() {
    }
    
    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncAp(unit, -1));
        add(new IncHp(unit, -1));
        // The energy goes straight into resourcesAvailable while enchant runs rather than through
        // a returned effect, so the method returns no effects.
        player().resourcesAvailable.inc(Resources.ResourceType.ENERGY, 3);
        return Collections.emptyList();
    }
}
