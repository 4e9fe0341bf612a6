/*
 * When evaluated, enables dominion-conditional traits and adds +1 AP for this player's units that
 * satisfy TrueDominion. Both go into the rule container, and no effects are returned.
 */
package battle.rule.persistent;

import battle.effect.Effect;
import battle.rule.modifier.EnableConditionalTraits;
import battle.rule.modifier.Modifier;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.targets.And;
import battle.rule.modifier.targets.atoms.Side;
import battle.rule.modifier.targets.atoms.TrueDominion;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class CaravansOfTheExpanse extends PersistentRule {
    public CaravansOfTheExpanse(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new EnableConditionalTraits(ModifierType.OnlyDominion));
        // Side is initialised with the owning player, so only that side's units can qualify.
        ruleContainer.add(new Modifier(
                new And(new Side().init(player()), new TrueDominion()),
                new IncAp(1)
        ));
        return Collections.emptyList();
    }
}
