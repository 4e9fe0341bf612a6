package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;

import java.util.List;

/**
 * The given Unit's AP is increased by the given amount until its next attack.
 *
 */
public class IncApUntilNextAttack extends RemoveAfterNextAttackEnchantment {

    private final int amount;

    public IncApUntilNextAttack(int amount) {
        this.amount = amount;
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // The AP bonus is registered before the base class sets up its removal after the next
        // attack.
        add(new IncAp(unit, amount));
        return super.enchant(unit);
    }
}
