/*
 * When its unit is destroyed, one opposing creature returned by choice() is given a
 * PoisonEnchantment from this unit's card.
 */
package battle.rule.event;

import battle.GameUtil;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.PoisonEnchantment;

import java.util.Collections;
import java.util.List;

public class InfestedHusk extends UnitDestroyedRule {


    @Override
    protected List<Effect> eval(RemoveUnit trigger) {
        Unit target= GameUtil.opponentFor(unit().player()).unitFilter().creatures().choice();
        // A null choice means the opponent has no creature, so nothing happens.
        if(target==null){
            return Collections.emptyList();
        }
        return EnchantmentRule.buffUnit(new PoisonEnchantment(),target,unit().card);
    }
}
