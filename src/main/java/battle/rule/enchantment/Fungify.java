/*
 * HpEnch fixed at +5 health that also adds +1 base AC, targeting all creatures.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncBaseAc;
import battle.update.SelectableTiles;

import java.util.List;

public class Fungify extends HpEnch {

    public Fungify() {
        super(5);
    }

    @Override
    public SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // The AC modifier is added before the parent adds its health modifier, and the parent's
        // empty effect list is returned.
        add(new IncBaseAc(unit, 1));
        return super.enchant(unit);
    }

}
