package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.attack.AttackRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

/**
 * Replaces the enchanted unit's attack with the given attack rule. Only units whose attack the
 * rule can override are selectable; on any other unit the attack rule is not added.
 */
public abstract class AttackRuleOverride extends EnchantmentRule {

    private final AttackRule attackRule;

    public AttackRuleOverride(AttackRule attackRule) {
        this.attackRule = attackRule;
    }

    @Override
    protected SelectableTiles selectableTiles() {
        // Only units whose attack this rule can override are offered as targets.
        return new SelectableTiles(game.unitFilter().custom(attackRule::canOverride).tiles());
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // Checked again here; on any other unit the enchantment adds nothing.
        if (attackRule.canOverride(unit)) {
            // The rule is bound to the unit before it is added.
            attackRule.init(unit);
            add(attackRule);
        }
        return Collections.emptyList();
    }
}
