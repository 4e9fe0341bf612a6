/*
 * When evaluated, adds a modifier giving +2 AP to this player's Human units whose faction is not
 * Order, and returns no immediate effects.
 */
package battle.rule.persistent;

import battle.Resources;
import battle.effect.Effect;
import battle.rule.modifier.Modifier;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.targets.And;
import battle.rule.modifier.targets.Not;
import battle.rule.modifier.targets.atoms.Faction;
import battle.rule.modifier.targets.atoms.Side;
import battle.rule.modifier.targets.atoms.SubType;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;

public class BorderPact extends PersistentRule {
    public BorderPact(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        // All three terms of the And must hold: a Side initialised with the owning player, the
        // Human subtype, and a Not around the ORDER faction check, so Order Humans are excluded.
        ruleContainer.add(new Modifier(
                new And(
                        new Side().init(player()),
                        new SubType(CardType.SubType.Human),
                        new Not(new Faction(Resources.ResourceType.ORDER))
                ),
                new IncAp(2)
        ));
        return Collections.emptyList();
    }
}
