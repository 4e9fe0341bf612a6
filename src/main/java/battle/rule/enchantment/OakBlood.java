/*
 * Enchantment that gives a selected creature +6 HP through the HpEnch base.
 */
package battle.rule.enchantment;

import battle.update.SelectableTiles;

/**
 * Gives the enchanted minion +6 HP.
 *
 */
public class OakBlood extends HpEnch {

    public OakBlood() {
        super(6);
    }

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }
}
