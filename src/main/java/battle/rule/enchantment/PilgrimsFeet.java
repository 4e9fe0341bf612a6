/*
 * Any creature can be targeted; enchanting attaches an IncHpOnMove event rule to that unit, and
 * nothing else happens at enchant time.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.IncHpOnMove;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class PilgrimsFeet extends EnchantmentRule {

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncHpOnMove(unit));
        return Collections.emptyList();
    }

}
