/*
 * Poison enchantment whose target can be any creature.
 */
package battle.rule.enchantment;

import battle.update.SelectableTiles;

public class RangersBane extends PoisonEnchantment {

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }
}
