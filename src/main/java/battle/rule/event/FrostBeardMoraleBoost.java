/*
 * When the removed unit's player is the passive player, each unit on that board with an enabled
 * countdown and a card attack of zero or more gets a fading enchantment that adds 2 attack.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.FadingEnchantmentRule;
import battle.rule.modifier.atoms.IncAp;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class FrostBeardMoraleBoost extends UnitDestroyedRule {

    @Override
    public boolean isTrigger(RemoveUnit e) {
        // Compares players by reference: the destroyed unit's player must be the game's passive
        // player at the time of removal.
        return super.isTrigger(e)&&e.unit.game().passivePlayer()==e.unit.player();
    }

    @Override
    public List<Effect> eval(RemoveUnit trigger) {
        List<Effect> effects= Lists.newArrayList();
        for(Unit friend:tile().board.units()){
            // Units without an enabled countdown, or whose card attack is negative, are skipped.
            if(friend.acEnabled()&&friend.card.type.ap >=0) {
                effects.addAll(EnchantmentRule.buffUnit(new FrostBeardMoraleEnchantment(), friend, unit().card));
            }
        }
        return effects;
    }

    static class FrostBeardMoraleEnchantment extends FadingEnchantmentRule{

        public FrostBeardMoraleEnchantment() {
            super(1, EvaluateTurn.ACTIVE, true);
        }

        @Override
        protected List<Effect> enchant(Unit unit) {
            // The attack gain comes from an IncAp modifier of 2; enchanting produces no immediate
            // effects.
            add(new IncAp(unit,2));
            return Collections.emptyList();
        }
    }
}
