/*
 * DominionIncApHp variant whose constructor passes its attack and health amounts on, with
 * targeting widened to all creatures.
 */
package battle.rule.enchantment;

import battle.update.SelectableTiles;

public class EssenceGarb extends DominionIncApHp {
    public EssenceGarb(int ap, int hp) {
        super(ap, hp);
    }
    
    @Override
    protected SelectableTiles selectableTiles() {
        return allCreaturesSel();
    }
}
