/*
 * Its evaluation adds no rules and returns no effects. Instead it exposes two public nested
 * modifiers that target Human units, one raising AP by a given amount and one granting a given
 * resistance.
 */
package battle.rule.persistent;

import battle.effect.Effect;
import battle.rule.modifier.Modifier;
import battle.rule.modifier.Resistance;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.targets.atoms.SubType;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class GroundsOfTheFallen extends PersistentRule {
    public GroundsOfTheFallen() {
        super(5);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        return Collections.emptyList();
    }

    public static class GlobalIncAp extends Modifier {
        public GlobalIncAp(int amount) {
            // The target is only the Human subtype, with no side filter.
            super(new SubType(CardType.SubType.Human), new IncAp(amount));
        }
    }

    public static class GlobalResistance extends Modifier {
        public GlobalResistance(int armor) {
            // Uses the same Human-only target, paired with Resistance instead of IncAp.
            super(new SubType(CardType.SubType.Human), new Resistance(armor));
        }
    }
}
