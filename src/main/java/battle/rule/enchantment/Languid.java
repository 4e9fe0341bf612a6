package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;

import java.util.List;

/**
 * The enchanted unit's AP is decreased by 2, and the player draws one card.
 *
 */
public class Languid extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        // The AP penalty stays while the enchantment lasts; the draw happens once on enchanting.
        add(new IncAp(unit, -2));
        return player().drawCards(1);
    }
}
