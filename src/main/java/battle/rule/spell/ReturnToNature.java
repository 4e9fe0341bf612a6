/*
 * Area spell over a radius-7 region. Each creature in it gets an enchantment lasting until end of
 * turn that lowers its health by 1 and attaches a destruction rule. Every rule from one cast
 * shares a single UseCounter, so only the first qualifying destruction increments the caster's
 * growth output. The enchantment passes the receiving player and the counter on to each rule it
 * creates.
 */
package battle.rule.spell;

import battle.Player;
import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.UseCounter;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.UntilEndOfTurnEnchantment;
import battle.rule.event.UnitDestroyedRule;
import battle.rule.modifier.atoms.IncHp;
import battle.util.TileSet;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class ReturnToNature extends AreaRadius7Spell {
    public List<Effect> eval(TileSet targetTiles) {
        // Shared between all affected units so the bonus is granted only once
        UseCounter useCounter = UseCounter.once();
        List<Effect> effects = Lists.newArrayList();
        for (Unit unit : targetTiles.unitFilter().creatures()) {
            effects.addAll(EnchantmentRule.buffUnit(new ReturnToNatureEnchantment(player(), useCounter), unit, card()));
        }
        return effects;
    }

    public static class ReturnToNatureEnchantment extends UntilEndOfTurnEnchantment {
        /**
         * The same instance is held by all enchantments from one cast, not one per unit.
         */
        private final UseCounter useCounter;
        private final Player receiver;

        public ReturnToNatureEnchantment(Player receiver, UseCounter useCounter) {
            this.useCounter = useCounter;
            this.receiver = receiver;
        }

        @Override
        protected List<Effect> enchant(Unit unit) {
            add(new IncHp(unit, -1));
            // The rule is bound to this unit, so it reacts to this unit's removal; the counter
            // links it to the other units' rules.
            add(new ReturnToNatureRule(receiver, unit, useCounter));
            return Collections.emptyList();
        }

        public EnchantmentRule.EnchantmentInfo enchantmentInfo() {
            return new EnchantmentRule.EnchantmentInfo("Decomposing", "This unit's Health is decreased by 1 until end of turn.", enchantmentType());
        }
    }

    public static class ReturnToNatureRule extends UnitDestroyedRule {
        private final Player player;
        private final UseCounter useCounter;

        public ReturnToNatureRule(Player player, Unit unit, UseCounter useCounter) {
            super(unit);
            this.player = player;
            this.useCounter = useCounter;
        }

        @Override
        public boolean isTrigger(RemoveUnit e) {
            // Fires only while the shared counter allows it, so once one unit has paid out, the
            // other units' destructions are ignored.
            return super.isTrigger(e) && useCounter.canUse();
        }

        @Override
        protected List<Effect> eval(RemoveUnit trigger) {
            // Growth output is raised before the counter is marked used; the counter then blocks
            // every later trigger from the same cast.
            player.resourcesOutput.inc(Resources.ResourceType.GROWTH);
            useCounter.use();
            return Collections.emptyList();
        }
    }
}
