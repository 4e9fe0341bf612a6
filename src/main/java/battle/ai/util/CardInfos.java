/*
 * Summarizes a collection of cards by cost. The constructor sums every cost into total. Per color,
 * it keeps the highest amount of that color asked by any card of that color. It also lists each
 * color present, sorted by that color's share of the total, highest first.
 */
package battle.ai.util;

import battle.Resources;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import platform.model.entity.card.Card;

public class CardInfos {
    // total cost of all cards
    private final Resources total;
    // max requirement of cards for each color
    private final Resources max;
    // list of card colors, ordered by highest total cost
    private final List<Resources.ResourceType> order;

    public CardInfos(Resources total, Resources max, List<Resources.ResourceType> order) {
        this.total = total;
        this.max = max;
        this.order = order;
    }

    public CardInfos(Collection<Card> cards) {
        total = new Resources();
        max = new Resources();
        order = Lists.newArrayList();
        for (Card card : cards) {
            total.add(card.cost());
            Resources.ResourceType rt = card.color();
            // Only a card's own color is compared. With card A of color X costing 2 X, and card B
            // of color Y costing 1 Y and 1 X, max ends as X=2, Y=1 while total is X=3, Y=1, so
            // order is [X, Y].
            Resources cost = card.cost();
            // update max count for this card color
            if (cost.get(rt) > max.get(rt)) {
                max.set(rt, cost.get(rt));
            }
            if (!order.contains(rt)) {
                order.add(rt);
            }
        }
        // Collections.sort is stable, so colors with equal totals stay in the order they were
        // first met.
        Collections.sort(order, new Sorter(total));
    }

    public int getMax(Resources.ResourceType rt) {
        return max.get(rt);
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this object's order.
     */
    public List<Resources.ResourceType> getOrder() {
        return order;
    }

    static class Sorter implements Comparator<Resources.ResourceType> {
        private Resources res;

        public Sorter(Resources res) {
            this.res = res;
        }

        // sort descending
        @Override
        public int compare(Resources.ResourceType a, Resources.ResourceType b) {
            if (res.get(a) < res.get(b)) {
                return 1;
            } else if (res.get(a) > res.get(b)) {
                return -1;
            }
            return 0;
        }
    }
}
