/*
 * Builds a query over a list of units. Each chaining method appends a predicate to filters and
 * returns this. The terminal methods (tiles, count, isEmpty, units, choice, sample, iterator) pass
 * every unit in source through include, which requires all predicates to accept it. Predicates run
 * at query time, so a builder queried twice sees each unit's current state. Parameterless
 * predicates are shared static instances, and parameterized ones are created per call.
 */
package battle.util;

import battle.Resources;
import battle.Tile;
import battle.Unit;
import battle.rule.attack.AttackForwardContinuous;
import battle.rule.attack.AttackRule;
import battle.rule.modifier.CurseModifier;
import battle.rule.modifier.ModifierRule;
import battle.rule.phase.AttackPhaseRule;
import battle.rule.phase.PhaseRule;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import platform.model.entity.card.CardType;

public class UnitFilter implements Iterable<Unit> {

    /**
     * Kept by reference when a list is passed, so later changes to that list show in the next
     * query; the TileSet constructor instead captures the units once.
     */
    private List<Unit> source;
    /**
     * Combined with AND in insertion order; chaining mutates this builder, so reusing one instance
     * for a second query keeps the earlier predicates.
     */
    private final List<IUnitFilter> filters = Lists.newArrayList();

    public UnitFilter() {
        this.source = Lists.newArrayList();
    }

    public UnitFilter(final List<Unit> units) {
        this.source = units;
    }

    /**
     * Empty tiles are skipped, so source holds one unit per occupied tile in the set's order.
     */
    public UnitFilter(final TileSet tiles) {
        this.source = Lists.newArrayList();
        for (Tile t : tiles) {
            if (t.isOccupied()) {
                source.add(t.unit());
            }
        }
    }

    /**
     * Example: over a creature, a token creature and a structure, creatures().nonTokens().count()
     * returns 1; chaining order changes only how soon include stops, not the result.
     */
    public UnitFilter creatures() {
        filters.add(Creatures);
        return this;
    }

    public UnitFilter structures() {
        filters.add(Structures);
        return this;
    }

    public UnitFilter acEnabled() {
        filters.add(AcEnabled);
        return this;
    }

    public UnitFilter acAboveZero() {
        // Also adds AcEnabled, so a unit must have ac enabled and ac above zero.
        filters.add(AcEnabled);
        filters.add(AcAboveZero);
        return this;
    }

    public UnitFilter distanceAttack() {
        filters.add(DistanceAttack);
        return this;
    }

    public UnitFilter nonDecay() {
        filters.add(NonDecay);
        return this;
    }

    public UnitFilter nonTokens() {
        filters.add(NonToken);
        return this;
    }

    public UnitFilter attackRule() {
        filters.add(AttackRule);
        return this;
    }

    public UnitFilter nonBoss() {
        filters.add(NonBoss);
        return this;
    }

    public UnitFilter isAlive() {
        filters.add(IsAlive);
        return this;
    }

    public UnitFilter exclude(final Unit exclude) {
        // Drops units equal to the given one; with null, unit.equals returns false, so nothing is
        // dropped.
        filters.add(new ExcludeUnitFilter(exclude));
        return this;
    }

    public UnitFilter exclude(final IUnitFilter exclude) {
        // Negates the given predicate: exclude(x) keeps exactly the units x rejects.
        filters.add(new ExcludeFilter(exclude));
        return this;
    }

    public UnitFilter cardType(final CardType cardType) {
        filters.add(new CardTypeFilter(cardType));
        return this;
    }

    public UnitFilter subType(final CardType.SubType subType) {
        filters.add(new SubTypeFilter(subType));
        return this;
    }

    public UnitFilter subType(final Collection<CardType.SubType> subTypes) {
        // A unit passes if it has any one of the listed subtypes; an empty collection rejects
        // every unit.
        filters.add(new SubTypeFilter(subTypes));
        return this;
    }

    public UnitFilter cursed() {
        filters.add(Cursed);
        return this;
    }

    public UnitFilter enchanted() {
        filters.add(Enchanted);
        return this;
    }

    public UnitFilter melee() {
        filters.add(Melee);
        return this;
    }

    public UnitFilter custom(final IUnitFilter filter) {
        // Custom predicates join the same AND chain after those added earlier.
        filters.add(filter);
        return this;
    }

    public UnitFilter onRow(final int row) {
        filters.add(new RowFilter(row));
        return this;
    }

    public TileSet tiles() {
        final TileSet result = new TileSet();
        for (Unit unit : source) {
            if (include(unit)) {
                // Tiles follow source order; TileSet ignores a repeated tile.
                result.add(unit.tile());
            }
        }
        return result;
    }

    public int count() {
        int total = 0;
        for (Unit unit : source) {
            if (include(unit)) {
                // Evaluates every predicate over the whole source on each call; isEmpty stops at
                // the first match when only emptiness matters.
                total++;
            }
        }
        return total;
    }

    public boolean isEmpty() {
        for (Unit unit : source) {
            if (include(unit)) {
                return false;
            }
        }

        return true;
    }

    public List<Unit> units() {
        final List<Unit> units = Lists.newArrayList();
        for (Unit unit : source) {
            if (include(unit)) {
                units.add(unit);
            }
        }
        return units;
    }

    public Unit choice() {
        final List<Unit> units = units();
        // Null when nothing passes, otherwise a uniform pick through RandomUtil.
        return units.isEmpty() ? null : units.get(RandomUtil.rnd(units.size()));
    }

    public List<Unit> sample(final int n) {
        final List<Unit> units = units();
        // units() builds a fresh list, so shuffling leaves source untouched; an n above the match
        // count returns all matches, as a subList view of that list.
        Collections.shuffle(units, RandomUtil.random());
        return units.subList(0, Math.min(units.size(), n));
    }

    @Override
    public Iterator<Unit> iterator() {
        // Iterates over a snapshot taken when iteration starts, so changes to source during the
        // loop do not affect it.
        return units().iterator();
    }

    public boolean include(final Unit unit) {
        for (IUnitFilter filter : filters) {
            if (!filter.include(unit)) {
                return false;
            }
        }

        return true;
    }

    private static class IsAliveFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return !unit.isDestroyed();
        }
    }

    /**
     * Stateless, so each builder can share these single instances.
     */
    private final static IUnitFilter Creatures = new CreatureFilter();
    private final static IUnitFilter Structures = new StructureFilter();
    private final static IUnitFilter AcEnabled = new AcEnabledFilter();
    private final static IUnitFilter AcAboveZero = new AcAboveZeroFilter();
    private final static IUnitFilter DistanceAttack = new DistanceAttackFilter();
    private final static IUnitFilter NonDecay = new NonDecayFilter();
    private final static IUnitFilter NonToken = new NonTokenFilter();
    private final static IUnitFilter AttackRule = new AttackRuleFilter();
    private final static IUnitFilter NonBoss = new NonBossFilter();
    private final static IUnitFilter Cursed = new CursedFilter();
    private final static IUnitFilter Enchanted = new EnchantedFilter();
    private final static IUnitFilter Melee = new MeleeFilter();
    private final static IUnitFilter IsAlive = new IsAliveFilter();

    /**
     * Return true to keep the unit; predicates given to custom or exclude run for every unit on
     * every query.
     */
    public interface IUnitFilter {
        boolean include(Unit unit);
    }

    private static class CreatureFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return unit.card.isCreature();
        }
    }

    private static class StructureFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return unit.card.isStructure();
        }
    }

    private static class ExcludeUnitFilter implements IUnitFilter {

        private final Unit exclude;

        public ExcludeUnitFilter(final Unit exclude) {
            this.exclude = exclude;
        }

        @Override
        public boolean include(Unit unit) {
            return !unit.equals(exclude);
        }
    }

    private static class ExcludeFilter implements IUnitFilter {
        private final IUnitFilter exclude;
        public ExcludeFilter(final IUnitFilter exclude) {
            this.exclude = exclude;
        }

        @Override
        public boolean include(Unit unit) {
            return !exclude.include(unit);
        }
    }

    private static class AcEnabledFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return unit.acEnabled();
        }
    }

    private static class AcAboveZeroFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return unit.ac() > 0;
        }
    }

    private static class DistanceAttackFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return unit.hasDistanceAttackRule();
        }
    }

    private static class NonDecayFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            // Reads the card's cost, so any card whose DECAY component is zero passes whatever
            // else it costs.
            return unit.card.cost().get(Resources.ResourceType.DECAY) == 0;
        }
    }

    private static class NonTokenFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return !unit.isToken();
        }
    }

    private static class AttackRuleFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return unit.hasAttackRule();
        }
    }

    private static class NonBossFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return !unit.isBoss();
        }
    }

    private static class CursedFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            // Cursed means at least one modifier rule is a CurseModifier, subclasses included,
            // since instanceof is used.
            for (ModifierRule er : unit.modifierRules()) {
                if (er instanceof CurseModifier) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class EnchantedFilter implements IUnitFilter {
        @Override
        public boolean include(Unit unit) {
            return unit.isEnchanted();
        }
    }

    private static class SubTypeFilter implements IUnitFilter  {

        private final List<CardType.SubType> subTypes = Lists.newArrayList();

        public SubTypeFilter(CardType.SubType subType) {
            subTypes.add(subType);
        }

        public SubTypeFilter(final Collection<CardType.SubType> subTypes) {
            this.subTypes.addAll(subTypes);
        }

        @Override
        public boolean include(Unit unit) {
            for (CardType.SubType subType : subTypes) {
                if (unit.isSubType(subType)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class CardTypeFilter implements IUnitFilter {

        private final CardType cardType;

        public CardTypeFilter(final CardType cardType) {
            this.cardType = cardType;
        }

        @Override
        public boolean include(Unit unit) {
            return unit.card.type.equals(cardType);
        }
    }

    private static class RowFilter implements IUnitFilter {

        private final int row;

        public RowFilter(final int row) {
            this.row = row;
        }

        @Override
        public boolean include(Unit unit) {
            // Compares with the row of the unit's current tile, the same position.row that
            // IdolUtil uses to index idols.
            return row == unit.tile().position.row;
        }
    }

    private static class MeleeFilter implements IUnitFilter {

        /**
         * One shared AttackForwardContinuous, used only for its class and its canOverride check.
         */
        private static AttackRule rule = new AttackForwardContinuous();

        @Override
        public boolean include(Unit unit) {
            // Melee means some attack-phase rule is exactly AttackForwardContinuous or can be
            // overridden by it; the cast requires every attack-phase rule to be an
            // AttackPhaseRule, or ClassCastException is thrown.
            for (PhaseRule pr : unit.phaseRules(PhaseRule.Phase.ATTACK)) {
                // Class equality, not instanceof, so subclasses of AttackForwardContinuous go to
                // the canOverride check instead.
                if (pr.getClass().equals(rule.getClass())) {
                    return true;
                } else if (rule.canOverride((AttackPhaseRule) pr)) {
                    return true;
                }
            }

            return false;
        }
    }
}
