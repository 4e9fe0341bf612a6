/*
 * Raises this card's cost through IncreasingCost2Dummy, then deals magical damage to every unit on
 * the board: 2 to each creature and 3 to each structure.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;

import com.google.common.collect.Lists;

import java.util.List;

public class Quake extends UntargetedSpell {

    static final int STRENGTH_CREATURES = 2;
    static final int STRENGTH_STRUCTURES = 3;

    @Override
    public List<Effect> eval() {
        // The cost increase happens before any damage and does not depend on how many units are
        // hit.
        IncreasingCost2Dummy.increase(card(), player());

        List<Effect> effects = Lists.newArrayList();
        for (Unit u : game.unitFilter().creatures()) {
			effects.addAll(u.damage(AttackType.UNDEFINED, DamageType.MAGICAL, STRENGTH_CREATURES, card()));
        }
        // Structures are handled in a separate loop so they take STRENGTH_STRUCTURES instead of
        // STRENGTH_CREATURES.
        for (Unit u : game.unitFilter().structures()) {
			effects.addAll(u.damage(AttackType.UNDEFINED, DamageType.MAGICAL, STRENGTH_STRUCTURES, card()));
        }
        return effects;
    }
}
