/*
 * Compares snapshots of a game's visible state between successive checkpoint calls and turns the
 * differences into update effects. Each call rebuilds the unit stat lists, the idol hp values and
 * one PlayerStats per player. It compares them with what the previous call stored and keeps the
 * new values for the next call. A unit, idol or player seen for the first time counts as changed,
 * so the first checkpoint reports everything. CostStats and PersistentRuleStats build their own
 * effects against the previous player snapshot, while a single ResourcesUpdate covers all players.
 */
package battle.rule;

import battle.Game;
import battle.Idol;
import battle.Player;
import battle.Resources;
import battle.Unit;
import battle.effect.CostUpdate;
import battle.effect.Effect;
import battle.effect.HandUpdate;
import battle.effect.IdolUpdate;
import battle.effect.ResourcesUpdate;
import battle.effect.RuleRemoved;
import battle.effect.RuleUpdate;
import battle.effect.StatsUpdate;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.persistent.PersistentRule;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

/**
 * Remembers the visible game state at each checkpoint and returns update effects for what changed
 * since the previous one.
 */
public class ChangeDetector {

    /**
     * Last stats list per unit: hp, ap and ac, then one hash per enchantment info; replaced whole
     * on each checkpoint, so units no longer in the game drop out.
     */
    private Map<Unit, List<Integer>> unitStats = Maps.newHashMap();
    /**
     * Last seen hp per idol; entries are overwritten but never removed.
     */
    private Map<Idol, Integer> idolHps = Maps.newHashMap();
    /**
     * Last PlayerStats per player; it is also the previous value handed to the cost and rule
     * comparisons.
     */
    private Map<Player, PlayerStats> playerStats = Maps.newHashMap();

    public List<Effect> checkpoint(Game game) {
        List<Effect> effects = Lists.newArrayList();

        Map<Unit, List<Integer>> newUnitStats = Maps.newHashMap();
        for (Unit u : game.allUnits()) {
            List<Integer> stats = Lists.newArrayList(u.hp(), u.ap(), u.ac());
            for (EnchantmentRule.EnchantmentInfo info : u.enchantmentInfo()) {
                // Enchantments enter as their infos' hash codes, in order, so adding, removing or
                // reordering one changes the list.
                stats.add(info.hashCode());
            }
            // A unit missing from the previous map gives null, which never equals the list, so
            // every new unit produces a StatsUpdate.
            if (!stats.equals(unitStats.get(u))) {
                effects.add(new StatsUpdate(u));
            }
            newUnitStats.put(u, stats);
        }
        unitStats = newUnitStats;

        boolean resourcesChanged = false;
        for (Player p : game.players()) {
            for (Idol idol : p.board.idols()) {
                // put returns the previous hp, so the old value is read and the new one stored in
                // one step; null means the idol is new.
                Integer hp = idolHps.put(idol, idol.hp());
                if (hp == null || hp != idol.hp()) {
                    effects.add(new IdolUpdate(idol));
                }
            }
            PlayerStats stats = new PlayerStats(p);
            PlayerStats old = playerStats.put(p, stats);
            // Hands compare as ordered lists of card ids, so drawing, playing or reordering a card
            // changes them.
            if (old == null || !stats.hand.equals(old.hand)) {
                effects.add(new HandUpdate(p));
            }
            // A null previous makes CostStats compare with base costs and makes
            // PersistentRuleStats report every rule.
            effects.addAll(stats.costs.changeEffects(old == null ? null : old.costs));
            effects.addAll(stats.rules.changeEffects(old == null ? null : old.rules));
            // The values list includes the hand, costs and rounds left, so a change in any of
            // these also triggers the single ResourcesUpdate.
            resourcesChanged |= old == null || !stats.equals(old);
        }
        if (resourcesChanged) {
            effects.add(new ResourcesUpdate(game));
        }
        return effects;
    }

    /**
     * What a player's assets show: resources, pile sizes, costs and persistent rules.
     */
    private static class PlayerStats {
        /**
         * Full comparison key used by both equals and hashCode.
         */
        final List<Object> values;
        final List<Long> hand = Lists.newArrayList();
        final CostStats costs;
        final PersistentRuleStats rules;

        PlayerStats(Player p) {
            for (Card c : p.hand.getCards()) {
                hand.add(c.id());
            }
            costs = new CostStats(p);
            rules = new PersistentRuleStats(p);
            // Element order in this list is part of equality; the costs and roundsLeft maps
            // themselves compare as maps, ignoring insertion order.
            values = Arrays.<Object>asList(new Resources(p.resourcesAvailable), new Resources(p.resourcesOutput),
                    hand, p.library.size(), p.graveyard.size(), costs.costs, rules.roundsLeft);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PlayerStats && values.equals(((PlayerStats) o).values);
        }

        @Override
        public int hashCode() {
            return values.hashCode();
        }
    }

    /**
     * Current costs of the card types in a player's hand.
     */
    public static class CostStats {
        private final Player player;
        /**
         * Keyed by card type, so two cards of one type in hand share one entry and the later
         * card's cost wins.
         */
        private final Map<CardType, Integer> costs = Maps.newLinkedHashMap();

        public CostStats(Player p) {
            player = p;
            for (Card c : p.hand.getCards()) {
                costs.put(c.type, p.costs().get(c).total());
            }
        }

        /**
         * One CostUpdate for the types whose cost differs from the previous stats, or from the base
         * cost when there is no previous value; empty when nothing differs.
         */
        public List<Effect> changeEffects(CostStats previous) {
            List<CardType> changed = Lists.newArrayList();
            for (Map.Entry<CardType, Integer> e : costs.entrySet()) {
                Integer before = previous == null ? null : previous.costs.get(e.getKey());
                // A type with no previous entry, such as one just drawn, is compared with its base
                // cost: with a base of 3, a current 2 reports it and a current 3 does not.
                if (before == null) {
                    before = e.getKey().cost().total();
                }
                if (!before.equals(e.getValue())) {
                    changed.add(e.getKey());
                }
            }
            if (changed.isEmpty()) {
                return Lists.newArrayList();
            }
            // All changed types go into one CostUpdate.
            return Lists.<Effect>newArrayList(new CostUpdate(player, changed));
        }
    }

    /**
     * Rounds left of a player's persistent rules.
     */
    public static class PersistentRuleStats {
        private final Player player;
        private final Map<PersistentRule, Integer> roundsLeft = Maps.newLinkedHashMap();

        public PersistentRuleStats(Player p) {
            player = p;
            for (PersistentRule r : p.rules()) {
                roundsLeft.put(r, r.getRoundsLeft());
            }
        }

        /**
         * Without previous stats every rule is reported. Otherwise rules whose rounds changed are
         * updated and rules that are gone are reported removed; new rules are left to RuleAdded.
         */
        public List<Effect> changeEffects(PersistentRuleStats previous) {
            List<Effect> effects = Lists.newArrayList();
            for (Map.Entry<PersistentRule, Integer> e : roundsLeft.entrySet()) {
                Integer before = previous == null ? null : previous.roundsLeft.get(e.getKey());
                // A rule absent from the previous stats has before null and is skipped here; for
                // example, 3 rounds before and 2 now gives a RuleUpdate with 2.
                if (previous == null || (before != null && !before.equals(e.getValue()))) {
                    effects.add(new RuleUpdate(e.getKey().card(), player.board.color, e.getValue()));
                }
            }
            if (previous != null) {
                // A rule present in the previous stats but missing now yields a RuleRemoved.
                for (PersistentRule r : previous.roundsLeft.keySet()) {
                    if (!roundsLeft.containsKey(r)) {
                        effects.add(new RuleRemoved(r.card(), player.board.color));
                    }
                }
            }
            return effects;
        }
    }
}
