/*
 * Over 4 rounds, gives +1 AP to this player's units that have an attack rule and pass MaxCost(3).
 */
package battle.rule.persistent;

import battle.effect.Effect;
import battle.rule.modifier.Modifier;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.targets.And;
import battle.rule.modifier.targets.atoms.HasAttackRule;
import battle.rule.modifier.targets.atoms.MaxCost;
import battle.rule.modifier.targets.atoms.Side;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class FjordsOfVigor extends PersistentRule {
    public FjordsOfVigor() {
        super(4);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        // All three terms of the And must hold; Side is initialised with the owner, so opposing
        // units are excluded.
        ruleContainer.add(new Modifier(
               new And(
                       new Side().init(player()),
                       new HasAttackRule(),
                       new MaxCost(3)
               ),
                new IncAp(1)
        ));
        return Collections.emptyList();
    }
}
