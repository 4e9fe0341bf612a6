/*
 * Built with a round count; when evaluated, it adds an IncPoisonDamage modifier to the rule
 * container and returns no immediate effects.
 */
package battle.rule.persistent;

import battle.effect.Effect;
import battle.rule.modifier.IncPoisonDamage;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class AshenVapors extends PersistentRule {
    public AshenVapors(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new IncPoisonDamage());
        return Collections.emptyList();
    }
}
