/*
 * Applies a named buff to each newly created unit, where the name resolves either to an
 * enchantment card or to an EventRule class. BuffUnit resolves the name once in its constructor
 * and keeps the card type, or null for the rule path. Its buff method then either casts the
 * enchantment through its selectable-tile rule or instantiates the rule reflectively and attaches
 * it to the unit. onUnitCreated wraps any failure in an IllegalStateException that carries only
 * the cause's message.
 */
package battle.setup.function.unit;

import battle.Game;
import battle.GameUtil;
import battle.TokenCard;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.RuleFactory;
import battle.rule.SelectableTileRule;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.event.EventRule;
import battle.setup.function.Target;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

public class BuffUnitCreatedSetup extends UnitSetup {

    private final String buffName;
    private final Target target;
    private final BuffUnit buffUnit;

    public BuffUnitCreatedSetup(Target target, String buffName) {
        super(target.unitFilter());
        this.buffUnit = new BuffUnit(buffName);
        this.buffName = buffName;
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }

    public String describe() {
        return buffName;
    }

    @Override
    public List<Effect> onUnitCreated(Unit unit) {
        List<Effect> effects = Lists.newArrayList();
        try {
            effects.addAll(buffUnit.buff(unit));
            return effects;
        } catch (Exception e) {
            throw new IllegalStateException("BuffUnitCreated failed: " + e.getMessage());
        }
    }

    public static class BuffUnit {

        private final String buffName;
        private final CardType cardType;

        /**
         * Tries the card lookup first; a card that is not an enchantment raises the same
         * IllegalStateException as a failed lookup, so both cases fall through to the rule-class
         * lookup. A name that is neither an enchantment nor an EventRule ends in
         * platform.util.IllegalStateException, and this includes the check failure raised inside
         * the inner try.
         */
        public BuffUnit(String buffName) {
            CardType tmpCardType = null;
            try {
                tmpCardType = CardType.findByName(buffName); // try to find enchantment card
                if (!tmpCardType.isEnchantment()) {
                    throw new IllegalStateException("Not an enchantment card: " + buffName);
                }
            } catch (IllegalStateException e) {
                tmpCardType = null;
                try {
                    Class<?> ruleClass = RuleFactory.getRuleClass(buffName);
                    if (!EventRule.class.isAssignableFrom(ruleClass)) {
                        throw new IllegalStateException("Must be either an enchantment card or an EventRule: " + buffName);
                    }
                } catch (Exception e1) {
                    throw new platform.util.IllegalStateException("Couldn't create buff with name: " + buffName);
                }
            }
            this.buffName = buffName;
            this.cardType = tmpCardType;
        }

        public List<Effect> buff(Unit unit) throws IllegalAccessException, InstantiationException {
            List<Effect> effects = Lists.newArrayList();
            Game game = unit.game();

            EnchantmentRule buff = createEnchantment(game, unit);
            if (buff != null) {

                Card card = buff.card();
                // The unit's owner casts the enchantment against that owner's opponent; it lands
                // only if the unit's tile is among its first selectable tiles, otherwise no
                // effects are returned.
                buff.init(game, unit.player(), GameUtil.opponentFor(unit), card);

                // insert enchantment effect
                if (buff.getSelectableTiles().tiles1().contains(unit.tile()))
                    effects.addAll(EnchantmentRule.buffUnit(buff, unit, card));

            } else {

                Class<?> ruleClass = RuleFactory.getRuleClass(buffName);
                // Reflective creation needs an accessible no-arg constructor; failures surface to
                // onUnitCreated as IllegalAccessException or InstantiationException.
                EventRule rule = (EventRule)ruleClass.newInstance();

                if (rule.canApplyTo(unit)) {
                    rule.init(unit);
                    unit.rules().add(rule);
                }

                // An info enchantment naming the buff is attached to the unit even when canApplyTo
                // rejected the rule.
                EnchantmentRule.buffUnit(new StaticInfoEnchantment(buffName, "Custom effect: " + buffName), unit, unit.card);

            }

            return effects;
        }

        /**
         * Returns null when the name took the rule path, or when the factory's rule for the token
         * card is not an EnchantmentRule; either case sends buff to the reflective branch.
         */
        private EnchantmentRule createEnchantment(Game game, Unit unit) {
            if (this.cardType == null) {
                return null;
            }
            TokenCard card = new TokenCard(this.cardType, unit.player().profile.id());
            SelectableTileRule rule = RuleFactory.createSelectableTileRuleFor(game, card);
            if (!(rule instanceof EnchantmentRule)) {
                return null;
            }
            return (EnchantmentRule)rule;
        }

    }

}
