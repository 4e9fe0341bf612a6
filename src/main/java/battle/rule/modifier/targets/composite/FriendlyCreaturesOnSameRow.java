/*
 * Builds a composite target from an And of side, creature and row atoms plus a negated self atom,
 * handed to Identity, so a unit matches only when all four tests pass.
 */
package battle.rule.modifier.targets.composite;

import battle.rule.modifier.targets.And;
import battle.rule.modifier.targets.Identity;
import battle.rule.modifier.targets.Not;
import battle.rule.modifier.targets.atoms.Creature;
import battle.rule.modifier.targets.atoms.Row;
import battle.rule.modifier.targets.atoms.Self;
import battle.rule.modifier.targets.atoms.Side;

/**
 * Modifiers for other creatures in the same row as this creature
 */
public class FriendlyCreaturesOnSameRow extends Identity {
    public FriendlyCreaturesOnSameRow() {
        // Not(Self) removes the evaluating unit itself from the matches.
        super(new And(new Side(), new Creature(), new Row(), new Not(new Self())));
    }
}
