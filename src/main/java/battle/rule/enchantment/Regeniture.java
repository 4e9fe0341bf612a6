package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncHp;

import java.util.List;

/**
 * The enchanted creature gains 2 HP. Deals 1 damage to the idol in the creature's row on the same board.
 */
public class Regeniture extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncHp(unit, 2));
        final int row = unit.tile().position.row;
        // Returns the idol damage so it resolves as part of the enchant.
        return unit.tile().board.idols()[row].damage(1, card());
    }
}
