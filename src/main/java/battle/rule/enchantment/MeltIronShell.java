/*
 * Adds the same amount to the enchanted unit's AP and HP, where the amount is the player's energy
 * surge worked out by Surge.
 */
package battle.rule.enchantment;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;
import battle.util.Surge;

import java.util.Collections;
import java.util.List;

/**
 * +X HP, and AP, where X is the player's energy surge.
 *
 */
public class MeltIronShell extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        // Read once when the enchantment is applied, so both modifiers keep this value even if the
        // surge changes later.
        int amount = Surge.surge(player(), Resources.ResourceType.ENERGY);

        add(new IncAp(unit, amount));
        add(new IncHp(unit, amount));

        return Collections.emptyList();
    }
}
