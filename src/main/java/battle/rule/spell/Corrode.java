/*
 * Until end of turn, each of the caster's units deals double damage to idols, and killing an idol
 * can draw the caster one card. eval creates one UseCounter and passes that same instance to every
 * unit's CorrodeEnchantment. Each enchantment then installs a DoubleIdolDamage rule and a
 * CorrodeDrawScrollsRule, and these rules share the counter. The draw allowance therefore belongs
 * to the cast as a whole, not to each unit.
 */
package battle.rule.spell;

import battle.Player;
import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.UseCounter;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.event.DealIdolDamageRule;
import battle.rule.event.DoubleIdolDamage;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class Corrode extends UntargetedSpell
{
    @Override
    public List<Effect> eval()
    {
        List<Effect> effects = Lists.newArrayList();
        // Create the counter once, outside the loop; creating it per unit would give every unit
        // its own allowance.
        UseCounter useCounter = UseCounter.once();
        for(Unit u : player().units())
            effects.addAll(EnchantmentRule.buffUnit(new CorrodeEnchantment(player(), useCounter), u, card()));
        return effects;
    }

    static class CorrodeEnchantment extends UntilEndOfTurnEnchantment
    {
        private final UseCounter useCounter;
        private final Player receiver;

        public CorrodeEnchantment(Player receiver, UseCounter useCounter)
        {
            this.useCounter = useCounter;
            this.receiver = receiver;
        }

        @Override
        protected List<Effect> enchant(final Unit unit)
        {
            // Both rules are added to this end-of-turn enchantment, so they last only as long as
            // it does.
            add(new DoubleIdolDamage(unit));
            add(new CorrodeDrawScrollsRule(receiver, useCounter));
            return Collections.emptyList();
        }

        @Override
        public EnchantmentRule.EnchantmentInfo enchantmentInfo()
        {
            return new EnchantmentInfo("Corrode", "This unit deals double damage to idols this turn.", enchantmentType());
        }
    }


    /**
     * An idol-damage rule that draws one card for player when a killing hit passes isTrigger.
     */
    public static class CorrodeDrawScrollsRule extends DealIdolDamageRule
    {
        private final Player player;
        private final UseCounter useCounter;

        public CorrodeDrawScrollsRule(Player player, UseCounter useCounter)
        {
            this.player = player;
            this.useCounter = useCounter;
        }

        /**
         * Lets this rule still trigger after death handling.
         */
        @Override public boolean triggerAfterDeath()  {  return true;  }

        /**
         * Needs the idol damage to be a kill and the shared counter to still allow a use.
         */
        @Override public boolean isTrigger(DamageIdol e) {   return e.kill && useCounter.canUse(); }

        @Override public List<Effect> eval(DamageIdol trigger)
        {
            // Spend the shared use before drawing, so later idol kills by any Corrode unit fail
            // isTrigger.
            useCounter.use();
            return player.drawCards(1);
        }
    }
}
