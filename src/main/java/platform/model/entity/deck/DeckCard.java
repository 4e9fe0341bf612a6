/*
 * Maps the deck_cards join table: each row pairs one DeckEntity with one Card, and that pair is
 * the primary key. DeckEntity owns the set of these rows and creates them through the
 * package-private constructor. The static helpers run bulk deletes and lookups keyed by card or by
 * owner, and the two named queries count a deck's cards, considering only cards whose type is
 * marked available.
 */
package platform.model.entity.deck;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;

@Entity 
@Table(name = "deck_cards") 
@IdClass(DeckCard.DeckCardId.class)

@Cache(region = "Lobby", usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)

@NamedQueries({
    @NamedQuery(name = "DeckCard.countCards",
            query = "SELECT COUNT(dc.card) FROM DeckCard dc WHERE (dc.deck.owner, dc.deck.name) = (:owner,:deckName) AND dc.card.type.available=true"),
    @NamedQuery(name = "DeckCard.countMaxCardsOfType",
            query = "SELECT COUNT(*) FROM DeckCard dc WHERE (dc.deck.owner, dc.deck.name) = (:owner,:deckName) AND dc.card.type.available=true GROUP BY dc.card.type HAVING COUNT(*) > :limit"),
})

public class DeckCard extends BaseEntity<String> {
    // Id class for the two @Id associations; equality compares the deck's id and the card's id
    // rather than the objects themselves.
    public static class DeckCardId implements Serializable {
        DeckEntity deck;
        Card card;

        @Override
        public boolean equals(final Object obj) {
            return (obj instanceof DeckCardId) &&
                    equals((DeckCardId) obj);
        }

        public boolean equals(final DeckCardId o) {
            return deck.id.equals(o.deck.id) && card.id().equals(o.card.id());
        }

        @Override
        public int hashCode() {
            return deck.hashCode() ^ card.hashCode();
        }
    }

    public static void deleteFromDecks(Card card) {
        // Removes the card from every deck it sits in.
        Dao.entityManager()
            .createQuery("DELETE FROM DeckCard WHERE card=?1")
            .setParameter(1, card).executeUpdate();
    }

    // Removes every deck row that holds a card owned by the profile, whichever deck the row
    // belongs to, by matching card ids against the profile's cards.
    public static void deleteAllFor(Profile p) {
        Dao.entityManager()
            .createQuery("DELETE FROM DeckCard WHERE card.id IN (SELECT id FROM Card WHERE owner=?1)")
            .setParameter(1, p.id()).executeUpdate();
    }

    public static List<Long> findDeckIdsForCard(Card card) {
        return Dao.entityManager()
            .createQuery("SELECT deck.id FROM DeckCard WHERE card=?1", Long.class)
            .setParameter(1,  card)
            .getResultList();
    }

    // With no ids the method returns a new empty list without running the query. The query yields
    // one deck per matching row and has no DISTINCT, so a deck holding three of the given cards
    // appears three times.
    public static List<DeckEntity> findDecksFromCardIds(Collection<Long> cardIds) {
        if (cardIds.isEmpty()) {
            return Lists.newArrayList();
        }

        return Dao.entityManager()
            .createQuery("SELECT d.deck FROM DeckCard d WHERE d.card.id IN ?1", DeckEntity.class)
            .setParameter(1,  cardIds)
            .getResultList();
    }

    /** Count the number of cards in a deck. */
    public static Long countCardsInDeck(Profile owner, String deckName) {
        return Dao.entityManager()
                .createNamedQuery("DeckCard.countCards", Long.class)
                .setParameter("owner", owner.id())
                .setParameter("deckName", deckName)
                .getSingleResult();
    }

    /** Check if a given deck somewhere has too many of the same type of card. */
    public static boolean hasTooManySameCards(Profile owner, String deckName, long limit) {
        // The named query groups the deck's available cards by type and keeps only types with more
        // than limit cards, so one row is enough to answer; with limit 3 and four cards of one
        // type the row holds 4 and the result is true.
        List<Long> r = Dao.entityManager()
                .createNamedQuery("DeckCard.countMaxCardsOfType", Long.class)
                .setParameter("owner", owner.id())
                .setParameter("deckName", deckName)
                .setParameter("limit", limit)
                .setMaxResults(1)
                .getResultList();

        return r.size() > 0;
    }

    @Id
    @ManyToOne
    @JoinColumn(name = "deck_id", nullable = false, updatable = false)
    DeckEntity deck;
    
    @Id
    @ManyToOne
    @JoinColumn(name = "card_id", nullable = false, updatable = false)
    Card card;
    
    /** The default constructor for Hibernate. */
    public DeckCard() {
    }
    
    /** Constructor for internal use in other Entities. */
    DeckCard(DeckEntity deck, Card card) {
        this.deck = deck;
        this.card = card;
    }

    /** Returns the composite id, to satisfy the base class. */
    @Override
    public String id() {
        // Joins the two ids with a comma, so deck 12 with card 345 gives "12,345".
        return deck.id() + "," + card.id();
    }    
}
