/*
 * Same rules as Poisonous, but any creature can be selected.
 */
package battle.rule.enchantment;

import battle.update.SelectableTiles;

public class PoisonousEnch extends Poisonous {

    @Override
    protected SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }
}
