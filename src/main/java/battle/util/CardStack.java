/*
 * Ordered card pile in which index 0 is the top: pop draws from the top, push adds at the bottom,
 * and random inserts, removals and shuffles use RandomUtil's shared generator. getCards and the
 * iterator give read-only views of the live list, so they reflect later changes and cannot be used
 * to modify it.
 */
package battle.util;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import platform.model.entity.card.Card;

public class CardStack implements Iterable<Card> {

    private final List<Card> cards = Lists.newArrayList();

    @SuppressWarnings("unused")
    public CardStack() {
    }

    public CardStack(Collection<Card> cards) {
        // setCards clears before copying, so passing this stack's own getCards() view leaves the
        // stack empty.
        setCards(cards);
    }

    public void setCards(Collection<Card> cards) {
        clear();
        this.cards.addAll(cards);
    }

    public boolean contains(Card c) {
        return cards.contains(c);
    }

    public final void shuffle() {
        Collections.shuffle(cards, RandomUtil.random());
    }

    // Adds the Card at the BOTTOM of the deck
    public void push(Card card) {
        cards.add(card);
    }

    @SuppressWarnings("unused")
    public void pushFirst(Card card) {
        cards.add(0, card);
    }

    public void pushFirst(Collection<Card> cards) {
        // The whole collection goes on top in its own order, so its first element becomes the new
        // top card.
        this.cards.addAll(0, cards);
    }

    public void push(Iterable<Card> cards) {
        for (Card c : cards) {
            push(c);
        }
    }

    // Inserts the Card at a random index between [0, size]
    public void insertRandom(Card card) {
        // nextInt(size + 1) offers size + 1 slots: with 3 cards i is 0 to 3, and 3 places the card
        // at the bottom.
        int i = RandomUtil.random().nextInt(cards.size() + 1);
        cards.add(i, card);
    }

    public void insertRandom(Iterable<Card> cards) {
        for (Card card : cards) {
            insertRandom(card);
        }
    }

    public Card removeRandom() {
        // On an empty stack nextInt(0) throws IllegalArgumentException.
        return cards.remove(RandomUtil.random().nextInt(cards.size()));
    }

    public List<Card> removeRandom(int count) {
        // The size check runs first, so an oversized request removes nothing; a count of 0 returns
        // an empty list.
        if (count > cards.size()) {
            throw new platform.util.IllegalStateException("Trying to remove too many cards: " + count + " > " + cards.size());
        }
        List<Card> removed = Lists.newArrayList();

        for (int i = 0; i < count; i++) {
            removed.add(cards.remove(RandomUtil.random().nextInt(cards.size())));
        }

        return removed;
    }

    // Draw from the TOP of the deck
    public Card pop() {
        // ArrayList.remove(0) throws IndexOutOfBoundsException when the stack is empty.
        return cards.remove(0);
    }

    @SuppressWarnings("unused")
    public Collection<Card> pop(int N) {
        List<Card> popped = Lists.newArrayList();
        // Runs N times; zero or a negative N pops nothing, and running out part-way throws after
        // the earlier cards have already been removed.
        while (N-->0) {
            popped.add(pop());
        }
        return popped;
    }

    // Draw from the BOTTOM of the deck
    @SuppressWarnings("unused")
    public Card popLast() {
        return cards.remove(cards.size() - 1);
    }

    @SuppressWarnings({"UnusedDeclaration", "SameParameterValue"})
    public Collection<Card> popLast(int n) {
        List<Card> popped = Lists.newArrayList();

        for (int i = 0; i < n; i++) {
            popped.add(popLast());
        }

        return popped;
    }

    public Card remove(Card c) {
        // Removes only the first element equal to c.
        if (cards.remove(c)) {
            return c;
        }
        throw new platform.util.IllegalStateException("Card not in stack!");
    }

    @SuppressWarnings("UnusedReturnValue")
    public Card remove(CardUtil.ICardPredicate predicate) {
        // Scans from the top, removes and returns the first match, or returns null and leaves the
        // stack unchanged.
        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.get(i);
            if (predicate.include(c)) {
                cards.remove(i);
                return c;
            }
        }
        return null;
    }

    public List<Card> getCards() {
        return Collections.unmodifiableList(cards);
    }

    public List<String> getCardIds() {
        List<String> ids = Lists.newArrayList();

        for (Card c : cards) {
            ids.add(c.id().toString());
        }

        return ids;
    }

    public boolean isEmpty() {
        return size() <= 0;
    }

    public int size() {
        return cards.size();
    }

    public void clear() {
        cards.clear();
    }

    @Override
    public Iterator<Card> iterator() {
        return Iterators.unmodifiableIterator(cards.iterator());
    }
}
