/*
 * Gives a chosen unit +2 attack until end of turn, plus an IncResourceOnNextKill rule that pays
 * ENERGY to the caster. The caster is stored at cast time as resourceReceiver, so the ENERGY goes
 * to that player whoever controls the unit.
 */
package battle.rule.spell;

import battle.Player;
import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.event.IncResourceOnNextKill;
import battle.rule.modifier.atoms.IncAp;

import java.util.Collections;
import java.util.List;

public class Efficiency extends AnyUnitSpell
{
    @Override
    protected List<Effect> eval(Tile t)
    {
        return EnchantmentRule.buffUnit(new EfficiencyEnchantment(player()), t.unit(), card());
    }

    public static class EfficiencyEnchantment extends UntilEndOfTurnEnchantment
    {
        private final Player resourceReceiver;

        public EfficiencyEnchantment(Player resourceReceiver)
        {
            this.resourceReceiver = resourceReceiver;
        }

        @Override protected List<Effect> enchant(final Unit unit)
        {
            add(new IncAp(unit, 2));
            // The kill reward is attached to the end-of-turn enchantment and ends with it.
            add(new IncResourceOnNextKill(resourceReceiver, unit, Resources.ResourceType.ENERGY));
            return Collections.emptyList();
        }
    }
}
