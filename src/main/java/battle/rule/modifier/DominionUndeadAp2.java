/*
 * While this unit passes the Dominion check, every other friendly Undead unit gets +2 attack; when
 * the check fails, the modifier applies to no unit.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.util.Dominion;

import java.util.EnumSet;

import platform.model.entity.card.CardType;

public class DominionUndeadAp2 extends ModifierRule {

    @Override
    public EnumSet<ModifierType> types() {
        return ModifierType.OnlyAp;
    }

    @Override
    public boolean appliesTo(Unit p) {
        return Dominion.isDominion(unit()) && p.isSubType(CardType.SubType.Undead) && isFriend(p) && !isSelf(p);
    }

    @Override
    public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
        return val + 2;
    }
}
