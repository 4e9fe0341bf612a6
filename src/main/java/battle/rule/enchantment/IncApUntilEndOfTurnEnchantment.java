/*
 * Until-end-of-turn enchantment that adds a single attack modifier of the given amount to its unit
 * and returns no effects.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;

import java.util.Collections;
import java.util.List;

// TODO how to make these stack???
public class IncApUntilEndOfTurnEnchantment extends UntilEndOfTurnEnchantment {
    private final int amount;
    
    public IncApUntilEndOfTurnEnchantment(int amount) {
        this.amount = amount;
    }
    
    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncAp(unit, amount));
        return Collections.emptyList();
    }
}
