/*
 * When this unit is terminated in combat, its attacker is taken off its tile and unsummoned,
 * unless the attacker is null or already removed. This unit's owner then draws one card either
 * way.
 */
package battle.rule.event;

import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.TerminateUnit;
import battle.effect.UnsummonUnit;

import com.google.common.collect.Lists;

import java.util.List;

public class WardingStone extends UnitTerminatedInCombatRule {

    @Override
    public List<Effect> eval(TerminateUnit tu) {
        List<Effect> effects = Lists.newArrayList();
        Unit unit = tu.attackerUnit;

        if (unit != null && !unit.isRemoved()) {
            Tile t = unit.tile();
            t.removeUnit(effects);
            effects.add(new UnsummonUnit(t));
            // A token attacker still leaves the board, but only a non-token card goes back to its
            // owner's hand.
            if (!unit.card.isToken())
                unit.player().moveCardToHand(unit.card);

        }

        effects.addAll(unit().player().drawCards(1));

        return effects;
    }

}
