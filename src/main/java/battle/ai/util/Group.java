/*
 * Builds card groups from a list of cards in four steps. Combine lists every subset up to
 * maxGroupSize. filterAffordable keeps those whose summed costs the available resources cover.
 * removeSubsets drops any group contained in a later one. permute expands each survivor into its
 * distinct orderings. The order in which Combine returns subsets is what lets removeSubsets look
 * only forward.
 */
package battle.ai.util;

import battle.Player;
import battle.Resources;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import platform.model.entity.card.Card;

/**
 * Group together cards, such that they are distinct, can be afforded, and are not a subset
 * of any other group
 */
public class Group {
    /**
     * Orders cards by type id, so cards that share a type count as equal when orderings are
     * generated.
     */
    private final PermuteComparator comparator;
    private final Combine<Card> combiner;

    public Group() {
        this.comparator = new PermuteComparator();
        this.combiner = new Combine<Card>();
    }

    private static class PermuteComparator implements Comparator<Card> {
        @Override
        public int compare(Card o1, Card o2) {
            return o1.type.id().compareTo(o2.type.id());
        }
    }

    // does not mutate 'source'
    public Collection<List<Card>> group(List<Card> source, Resources available, Player.Costs costs, int maxGroupSize) {
        if (source.isEmpty()) {
            return Collections.emptyList(); // prevent edge case
        }
        // Subsets come in increasing bit-pattern order, and every subset of a pattern has a
        // smaller value, so each superset of a group comes after it.
        List<List<Card>> combinations = combiner.getCombinations(source, maxGroupSize);
        List<List<Card>> affordable = filterAffordable(combinations, available, costs);
        List<List<Card>> longest = removeSubsets(affordable);
        return permute(longest);
    }

    private Collection<List<Card>> permute(List<List<Card>> groups) {
        Collection<List<Card>> permutations = Lists.newArrayList();
        for (List<Card> group : groups) {
            // Orderings that differ only by swapping cards with the same type id are produced
            // once: [x, x, y] gives three orderings, not six.
            permutations.addAll(Collections2.orderedPermutations(group, comparator));
        }
        return permutations;
    }

    private List<List<Card>> filterAffordable(List<List<Card>> groups, Resources available, Player.Costs costs) {
        List<List<Card>> affordable = Lists.newArrayList();
        for (List<Card> cards : groups) {
            Resources total = new Resources();
            for (Card c : cards) {
                // Each card's cost comes from costs.get(c), not from the card itself, and is
                // summed over the whole group.
                total.add(costs.get(c));
            }
            if (available.canAfford(total)) {
                affordable.add(cards);
            }
        }
        return affordable;
    }

    private List<List<Card>> removeSubsets(List<List<Card>> groups) {
        List<List<Card>> keep = Lists.newArrayList();
        for (int i = 0; i < groups.size(); i++) {
            List<Card> a = groups.get(i);
            boolean remove = false;
            // Looking only at later groups is enough because of the order Combine returns. A group
            // is kept when no later affordable group contains it.
            for (int j = i + 1; j < groups.size(); j++) {
                if (isSubset(a, groups.get(j))) {
                    // a is a subset
                    remove = true;
                    break;
                }
            }
            if (!remove) {
                // is not a subset
                keep.add(a);
            }
        }
        return keep;
    }

    /**
     * Containment counts copies by type id. For a = [x, x] and b = [x, y], x needs 2 matches but
     * finds 1, so the result is false. b may hold extra copies.
     */
    private boolean isSubset(List<Card> a, List<Card> b) {
        if (a.size() > b.size()) {
            return false;
        }
        for (Card cardA : a) {
            int needed = 0;
            for (Card other : a) {
                if (cardA.type.id().equals(other.type.id())) {
                    needed++;
                }
            }
            int found = 0;
            for (Card cardB : b) {
                // it's ok if b has more copies of cards than a
                // compare by card type id
                if (cardA.type.id().equals(cardB.type.id())) {
                    found++;
                }
            }
            if (found < needed) {
                return false;
            }
        }
        return true;
    }
}
