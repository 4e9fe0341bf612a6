/*
 * Models a card lent to another profile for the time being: it copies a real card under a new
 * owner, or creates a card of a given type with an id from an in-memory counter. Such cards exist
 * only in memory, since save always throws.
 */
package platform.model.entity.card;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

public class BorrowedCard extends Card
{
    /**
     * Advanced only by the CardType constructor; it starts at 0, so the first generated id is 1.
     */
    private static volatile long s_id = 0;

    /**
     * Returns a new list holding one borrowed copy per input card, in the input's iteration order;
     * an empty input gives an empty list.
     */
    public static List<Card> toBorrowedCards(Collection<Card> toBorrow, Integer newOwner)
    {
        List<Card> borrowed = Lists.newArrayList();
        for (Card c : toBorrow)
        {
            borrowed.add(new BorrowedCard(c, newOwner));
        }
        return borrowed;
    }

    /**
     * Keeps the source card's id, type, tradable flag and level, changing only the owner.
     */
    public BorrowedCard(Card card, Integer owner)
    {
        this.owner = owner;
        this.type = card.type;
        this.id = card.id;
        this.tradable = card.tradable;
        this.level = card.level;
    }

    public BorrowedCard(CardType ct, Integer newOwner)
    {
        this.owner = newOwner;
        this.type = ct;
        this.id = ++s_id;
        // Cards built from a bare type are never tradable and have level 0, so hasStats and
        // hasFoil return false for them.
        this.tradable = false;
        this.level = 0;
    }

    @Override
    public Card save()
    {
        throw new IllegalStateException("Trying to save a borrowed card.");
    }
}
