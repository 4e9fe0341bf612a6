package battle.rule.modifier;

import battle.Unit;

import java.util.EnumSet;

import platform.model.entity.card.CardType;

/**
 * Gives +1 attack to every other friendly Automaton unit; the unit carrying this rule is excluded,
 * so it does not buff itself.
 */
public class AutomatonAttackModifier extends ModifierRule {

    @Override
    public EnumSet<ModifierType> types() {
        return ModifierType.OnlyAp;
    }

    @Override
    public boolean appliesTo(Unit p) {
        return p.isSubType(CardType.SubType.Automaton) && isFriend(p) && !isSelf(p);
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
        return val + 1;
    }
}
