/*
 * Base class for rules that attach to one unit. evaluate takes the unit on the selected tile,
 * builds a RuleContainer for it, records the unit and registers itself on that unit. It then lets
 * the subclass's enchant add modifier, event, phase, ability or game rules to that container.
 * Main-phase begin and end calls and tag queries are passed on to every contained rule. The static
 * helpers let other rules enchant a unit directly: they fix the type (enchantment, buff or
 * startbuff) and turn off card return before init and attachment.
 */
package battle.rule.enchantment;

import battle.Game;
import battle.GameUtil;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.EnchantUnit;
import battle.rule.Rule;
import battle.rule.RuleContainer;
import battle.rule.RuleFactory;
import battle.rule.SelectableTileRule;
import battle.rule.TargetArea;
import battle.rule.ability.AbilityRule;
import battle.rule.event.EventRule;
import battle.rule.game.GameRule;
import battle.rule.modifier.ModifierRule;
import battle.rule.phase.PhaseRule;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.Card;
import platform.util.DataMap;

/**
 * A rule that is normally part of a permanent unit enchantment card,
 * there are also enchantment effects originating from creature cards --> startbuff is used in this case
 */
public abstract class EnchantmentRule extends SelectableTileRule {

    /**
     * STARTBUFF is the only type that cannot be disenchanted, and the only one with no enchantment
     * tab and no EnchantUnit effect.
     */
    public enum EnchantmentType {
        ENCHANTMENT, STARTBUFF, BUFF;
        public boolean isDisenchantable() { return STARTBUFF != this; }
    }
    
    protected enum EvaluateTurn {
        ACTIVE, PASSIVE, ACTIVE_PASSIVE;
        /**
         * The check evaluates as (ACTIVE == this) == isActiveTurn, so ACTIVE holds only on active
         * turns, PASSIVE only on passive turns and ACTIVE_PASSIVE on both. For example, PASSIVE
         * with isActiveTurn false gives false == false, which is true.
         */
        public boolean applies(boolean isActiveTurn) {
            return ACTIVE_PASSIVE == this || ACTIVE == this == isActiveTurn;   
        }
    }

    /**
     * Defaults to ENCHANTMENT. The static helpers overwrite it before enchantUnit runs, and
     * enchantUnit reads it to decide whether to emit an EnchantUnit effect.
     */
    private EnchantmentRule.EnchantmentType enchantmentType = EnchantmentType.ENCHANTMENT;
    private Unit unit;
    /**
     * Null until enchantUnit assigns it, so the add overloads, rules, onRemove, the main-phase
     * forwards and tags all need a unit to have been enchanted first.
     */
    private RuleContainer ruleContainer;
    /**
     * True by default; cleared by preventReturnCard and by each static helper.
     */
    private boolean shouldReturnCard = true;

    protected void add(PhaseRule rule) {ruleContainer.add(rule);}

    protected void add(AbilityRule rule) {ruleContainer.add(rule);}

    protected void add(EventRule rule) {ruleContainer.add(rule);}

    protected void add(ModifierRule rule) {ruleContainer.add(rule);}
    
    protected void add(GameRule rule) {ruleContainer.add(rule);}

    public RuleContainer rules() {
        return ruleContainer;
    }

    public void onRemove() {
        ruleContainer.onRemove();
    }

    public EnchantmentType enchantmentType() {
        return enchantmentType;
    }

    @Override
    public void onMainBegin(boolean isActiveTurn) {
        for (Rule r : ruleContainer.rules()) {
            r.onMainBegin(isActiveTurn);
        }
    }

    @Override
    public void onMainEnd(boolean isActiveTurn) {
        for (Rule r : ruleContainer.rules()) {
            r.onMainEnd(isActiveTurn);
        }
    }

    public boolean showEnchantmentTab() {
        return enchantmentType != EnchantmentType.STARTBUFF;
    }

    /**
     * Built from the source card's type name and description plus the current enchantment type, so
     * the card must already be set.
     */
    public EnchantmentInfo enchantmentInfo() {
        return new EnchantmentInfo(card().type.name, card().type.description, enchantmentType);
    }

    @Override
    public final TargetArea targetArea() {
        return TargetArea.TILE;
    }

    /**
     * Enchants whichever unit stands on the first selected tile of the action data.
     */
    @Override
    public List<Effect> evaluate(DataMap data) {
        return enchantUnit(data.tile1(game).unit());
    }

    /**
     * Enchantment cards get their container from RuleFactory for this card and unit, and any other
     * source card starts with an empty container. The container and the unit are both set before
     * enchant runs, because subclasses call add and unit() from enchant.
     */
    private List<Effect> enchantUnit(Unit unit) {
        if (card().isEnchantment()) {
            ruleContainer = RuleFactory.createRulesFor(game, card(), unit);
        } else {
            ruleContainer = new RuleContainer(game);
        }
        this.unit = unit;
        
        this.unit.addEnchantmentRule(this);
        
        // Startbuffs return only the subclass's effects, with no EnchantUnit effect in front.
        if (enchantmentType == EnchantmentType.STARTBUFF) {
            return enchant(unit);
        }
        
        // The tile is read before the subclass's enchant runs. The EnchantUnit effect goes ahead
        // of the subclass's effects, in a list sized one larger than their count.
        Tile tile = unit.tile();
        List<Effect> ruleEffects = enchant(unit);
        List<Effect> effects = Lists.newArrayListWithCapacity(ruleEffects.size()+1);
        effects.add(new EnchantUnit(tile, this));
        effects.addAll(ruleEffects);
        return effects;
    }

    protected abstract List<Effect> enchant(Unit unit);

    public Unit unit() {
        return unit;
    }

    public boolean shouldReturnCard() {
        return shouldReturnCard;
    }

    protected void preventReturnCard() { shouldReturnCard = false; }

    public final boolean isDisenchantable() {
        return enchantmentType.isDisenchantable();
    }

    /**
     * Concatenates the tags of every contained rule in container order; duplicates are kept.
     */
    @Override
    public List<String> tags() {
        List<String> allTags = Lists.newArrayList();
        for (Rule r : ruleContainer.rules()) {
            allTags.addAll(r.tags());
        }
        return allTags;
    }

    /**
     * General util methods for enchantments
     */

    /**
     * Enchant a target unit with a given enchantment rule.
     */
    public static List<Effect> enchantUnit(EnchantmentRule enchantment, Unit unit, Card sourceCard) {
        return _enchantUnit(enchantment, EnchantmentType.ENCHANTMENT, unit, sourceCard);
    }

    /**
     * Enchant a target unit with a given enchantment rule as a buff.
     */
    public static List<Effect> buffUnit(EnchantmentRule enchantment, Unit unit, Card sourceCard) {
        return _enchantUnit(enchantment, EnchantmentType.BUFF, unit, sourceCard);
    }

    /**
     * Enchant a target unit with a given enchantment rule as a startbuff.
     */
    public static List<Effect> startbuffUnit(EnchantmentRule enchantment, Unit unit) {
        // The unit's own card serves as the source card.
        return _enchantUnit(enchantment, EnchantmentType.STARTBUFF, unit, unit.card);
    }

    /**
     * Sets the type and clears card return before init and enchantUnit, so the STARTBUFF check
     * inside enchantUnit sees the requested type. The enchantment's player is the unit's owner,
     * and the opponent comes from GameUtil.opponentFor(unit).
     */
    private static List<Effect> _enchantUnit(EnchantmentRule enchantment, EnchantmentType asEnchantmentType, Unit unit, Card sourceCard) {
        Game game = unit.game();

        enchantment.enchantmentType = asEnchantmentType;
        enchantment.shouldReturnCard = false;
        enchantment.init(game, unit.player(), GameUtil.opponentFor(unit), sourceCard);
        return enchantment.enchantUnit(unit);
    }

    /**
     * Holds basic information about enchantment rules.
     */
    public static class EnchantmentInfo {
        public final String name;
        public final String description;
        public final EnchantmentRule.EnchantmentType type;

        public EnchantmentInfo(String name, String description, EnchantmentType type) {
            this.name = name;
            this.description = description;
            this.type = type;
        }

        @Override
        public int hashCode() {
            // Name and description must be non-null. Example: name hash 1, description hash 2 and
            // type BUFF (ordinal 2) give 83*(83*1+2)+2 = 7057; int overflow wraps.
            return 83*(83*name.hashCode() + description.hashCode()) + type.ordinal();
        }
    }
}
