/*
 * Base for unit abilities that a player picks and the engine applies. Each ability is bound to one
 * unit by initAbilityRule and keeps a per-turn usage budget. It is active only while that budget,
 * after ABILITY_USAGE modifiers, is above zero and the subclass check passes. evaluate runs the
 * subclass eval and then spends one usage, and onMainBegin refills the budget at the start of the
 * owner's turn. Subclasses supply the target tiles, the effects, the display text and the resource
 * cost.
 */
package battle.rule.ability;

import battle.Board;
import battle.Player;
import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.SelectableTileRule;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.attributes.AbilityAttr;

import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;

import platform.model.entity.card.CardType;
import platform.util.DataMap;

public abstract class AbilityRule extends SelectableTileRule {

    /**
     * Default budget; incMaxUsages and decMaxUsages leave a rule with this budget untouched.
     */
    private static final int INFINITE = Integer.MAX_VALUE;
    private static final int INFINITESIMAL = Integer.MIN_VALUE;


    protected static final Resources FREE = new Resources();
    private Unit unit;
    private int maxUsages;
    private int usages;

    public AbilityRule() {
        this.maxUsages = INFINITE;
        this.usages = this.maxUsages;
    }

    public AbilityRule(int maxUsages) {
        this.maxUsages = maxUsages;
        this.usages = maxUsages;
    }

    /**
     * Must run before anything reaches unit(), tile() or board(), since unit stays null until
     * then; the game and card come from the unit.
     */
    public final void initAbilityRule(Player player, Player opponent, Unit unit) {
        this.unit = unit;
        super.init(unit.game(), player, opponent, unit.card);
    }

    @Override
    public final void onMainBegin(boolean isActiveTurn) {
        // Only the owner's own turn refills uses, so an ability spent then stays spent through the
        // opponent's turn.
        if (!isActiveTurn) return;
        resetUsedThisTurn();
    }

    public final void resetUsedThisTurn() {
        usages = maxUsages;
    }

    public void incMaxUsages() {
        incMaxUsages(1);
    }

    /**
     * Cap and remaining count move together, so uses already spent stay spent: cap 1 with 0 left
     * becomes cap 2 with 1 left.
     */
    public void incMaxUsages(int amount) {
        if (maxUsages == INFINITE || maxUsages == INFINITESIMAL) return;
        maxUsages += amount;
        usages += amount;
    }

    public void decMaxUsages() {
        decMaxUsages(1);
    }

    /**
     * Remaining uses can drop below zero: cap 1 with 0 left becomes cap 0 with -1 left, and
     * isActive then reads false because it needs more than zero.
     */
    public void decMaxUsages(int amount) {
        if (maxUsages == INFINITE || maxUsages == INFINITESIMAL) return;
        maxUsages -= amount;
        usages -= amount;
    }


    public int getMaxUsages() {
        return modifiedUsages(maxUsages);
    }

    public final int getUsagesLeft() {
        return modifiedUsages(usages);
    }

    /**
     * Before init, game is null and the raw count is returned; afterwards ABILITY_USAGE modifier
     * rules transform it, given this rule and its unit.
     */
    private int modifiedUsages(int unmodified) {
        if (game != null && game.hasModifierRules(ModifierType.ABILITY_USAGE)) {
            return game.rulesEngine().applyModifierRulesFor(ModifierType.ABILITY_USAGE,
                    new AbilityAttr(this), unit, unmodified);
        }
        return unmodified;
    }

    public final boolean isActive() {
        return getUsagesLeft() > 0 && isAbilityActive();
    }

    @Override
    public final List<Effect> evaluate(DataMap data) {
        // eval runs first, so a throwing eval spends no usage; the decrement also applies to the
        // unlimited budget, which resetUsedThisTurn restores.
        List<Effect> effects = Lists.newArrayList();
        effects.addAll(eval(data));
        usages--;
        return effects;
    }

    // specific check for the ability, e.g. unit is not stunned, or no creature is in target area
    protected abstract boolean isAbilityActive();

    protected abstract List<Effect> eval(DataMap data);

    public String displayName() {
        return displayInfo().name;
    }

    public String displayDescription() {
        return displayInfo().description;
    }

    protected abstract DisplayInfo displayInfo();


    // cost in resources of using the ability
    public abstract Resources cost();


    public Unit unit() {
        return unit;
    }

    protected Board board() {
        return tile().board;
    }

    // the tile of the creature with this ability
    protected Tile tile() {
        return unit().tile();
    }

    @Override
    public EnumSet<CardType.SubType> subTypes() {
        return EnumSet.noneOf(CardType.SubType.class);
    }

    protected static class DisplayInfo {
        final String name;
        final String description;

        protected DisplayInfo(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }


}
