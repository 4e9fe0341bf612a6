/*
 * Attack-phase rule that creates a Scout Automaton token for the card's owner instead of dealing
 * damage, passing all tiles adjacent to the unit to createToken.
 */
package battle.rule.attack;

import battle.effect.Effect;
import battle.rule.phase.AttackPhaseRule;
import battle.util.UnitUtil;

import java.util.List;

import platform.model.entity.card.CardTypeCache;

public class AttackSummonScoutAutomaton extends AttackPhaseRule {
    @Override
    public List<Effect> eval() {
        return UnitUtil.createToken(game, CardTypeCache.ScoutAutomaton, unit().card.owner, unit().tile().adjacent());
    }
}
