package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.phase.DieAfterAttack;

import java.util.Collections;
import java.util.List;

/**
 *
 * The unit's AP is doubled, and the unit dies after it attacks.
 *
 *
 */
public class MagmaPack extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        // Adds the AP current at enchant time, so AP 4 becomes 8; later AP changes are not
        // doubled.
        add(new IncAp(unit, unit.ap()));
        add(new DieAfterAttack(unit));

        return Collections.emptyList();
    }
}
