/*
 * Enchantment for any creature that turns HP into attack: AP rises by the current HP and HP falls
 * by that amount minus 2; e.g. HP 7 gives +7 AP and -5 HP.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class UnleashInnerPower extends EnchantmentRule {

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // HP is read once at enchant time; both modifiers keep these fixed amounts afterwards.
        int change = unit.hp();
        add(new IncAp(unit, change));
        add(new IncHp(unit, -(change - 2)));
        return Collections.emptyList();
    }

}
