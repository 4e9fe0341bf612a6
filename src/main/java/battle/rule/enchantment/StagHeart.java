/*
 * Enchantment whose whole effect is a StagHeartModifier attached to the enchanted unit; it returns
 * no immediate effects.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.StagHeartModifier;

import java.util.Collections;
import java.util.List;

public class StagHeart extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new StagHeartModifier(unit));
        return Collections.emptyList();
    }

}
