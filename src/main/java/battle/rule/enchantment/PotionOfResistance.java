/*
 * A fading enchantment lasting three rounds that puts a ReduceDamage rule with value 1 on the
 * unit; the description reads the rounds left each time it is built.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.ReduceDamage;

import java.util.Collections;
import java.util.List;

public class PotionOfResistance extends FadingEnchantmentRule {

    public PotionOfResistance() {
        super(3, EvaluateTurn.ACTIVE, false);
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new ReduceDamage(unit, 1));
        return Collections.emptyList();
    }

    @Override
    public EnchantmentInfo enchantmentInfo() {
        // The singular is used only for exactly one round, so 3 gives "For 3 rounds" and 1 gives
        // "For 1 round".
        String rounds = getRoundsLeft() == 1 ? "round" : "rounds";
        return new EnchantmentInfo(
                card().type.name,
                "For " + getRoundsLeft() + " " + rounds + ", any damage dealt to enchanted unit is reduced to 1.",
                enchantmentType()
        );
    }
}
