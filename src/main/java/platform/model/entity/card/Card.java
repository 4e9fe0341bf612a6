/*
 * Persists individual cards in the cards table, each tying an owner profile id to a CardType, and
 * offers static queries and updates over them. The named queries that look up cards by owner or by
 * id list only cards whose type has available = 1, while the bulk delete, the type lookups and
 * countUnique skip that filter. trade hands cards to another profile, logs history for levelled
 * cards and drops their stats; delete and deleteAllFor remove deck entries before the card rows.
 * Instance methods mostly delegate to the card's CardType.
 */
package platform.model.entity.card;

import battle.Resources;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TypedQuery;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckCard;
import platform.util.function.Function;

@Entity
@Table( name = "cards" )
@NamedQueries({
                  // findCompletedCardTypes uses HAVING COUNT(*) > 2, so a type counts as completed
                  // once the owner holds three or more cards of it.
                  @NamedQuery( name = "Card.byOwner", query = "SELECT c FROM Card c WHERE c.owner = ? AND c.type.available=1" ),
                  @NamedQuery( name = "Card.byOwnerOfType",
                               query = "SELECT c FROM Card c WHERE c.owner = ? AND c.type.id = ? AND c.type.available=1" ),
                  @NamedQuery( name = "Card.findCardByOwner",
                               query = "SELECT c FROM Card c WHERE id = ? AND c.owner = ? AND c.type.available=1" ),
                  @NamedQuery( name = "Card.findCardsFromIds", query = "SELECT c FROM Card c WHERE c.owner=:owner AND c.id IN :cardIds AND c.type.available=1" ),
                  @NamedQuery( name = "Card.countRarity", query = "SELECT COUNT(c) FROM Card c WHERE c.owner=:owner AND c.type.rarity=:rarity AND c.type.available=1" ),
                  @NamedQuery( name = "Card.deleteAllFor", query = "DELETE FROM Card c WHERE c.owner = ?" ),
                  @NamedQuery( name = "Card.findCompletedCardTypes", query = "SELECT c.type.id FROM Card c WHERE c.owner=:owner GROUP BY c.type HAVING COUNT(*) > 2" ),
                  @NamedQuery( name = "Card.findTypes", query = "SELECT c.type.id FROM Card c WHERE c.id IN :cardIds" ),
              })
public class Card extends BaseEntity<Long>
{
    // Collects the type ids of completed types into a set; the query itself does not check type
    // availability.
    public static Set<Short> getCompletedCardTypes(Profile profile)
    {
        return Sets.newHashSet(Dao.entityManager().createNamedQuery("Card.findCompletedCardTypes", Short.class)
                                              .setParameter("owner", profile.id())
                                              .getResultList());
    }

    public static Card findById(Long cardId)
    {
        return dao.findById(cardId);
    }

    public static Card findCardByOwner(Long cardId, Profile p)
    {
        // Parameters go in query order: card id first, then owner id, so a card belonging to
        // someone else gives no result.
        return dao.findOneByNamedQuery("Card.findCardByOwner", cardId, p.id());
    }

    public static List<Card> findCardsByOwner(Collection<Long> cardIds, Profile p)
    {
        // Returns before the query so it never runs with an empty IN list; the returned list is a
        // new empty ArrayList.
        if (cardIds.isEmpty())
        {
            return Lists.newArrayList();
        }
        return Dao.entityManager().createNamedQuery("Card.findCardsFromIds", Card.class)
                                           .setParameter("owner", p.id())
                                           .setParameter("cardIds", cardIds)
                                           .getResultList();
    }

    /**
     * Transfers cards from one user to another.
     */
    public static void trade(Profile from, Set<Long> fromCards, Profile to)
    {
        // An empty set returns without touching the database.
        if (fromCards.isEmpty())
        {
            return;
        }
        Set<Long> movedCards = Sets.newHashSet();
        // Only ids owned by from with an available type are loaded; other ids in fromCards are
        // ignored and do not reach movedCards.
        for (Card c : findCardsByOwner(fromCards, from))
        {
            movedCards.add(c.id);
            // The loop changes the loaded objects in place and never calls save on them.
            c.tradable = true;
            c.owner = to.id();
            // History is recorded only for cards with level above 0.
            if (c.level > 0)
            {
                CardHistoryEntity.update(to, c);
            }
        }
        // Delete all stats for the removed cards, they are not needed anymore.
        if (!movedCards.isEmpty())
        {
            CardStatEntity.deleteAll(movedCards);
        }
    }

    // Removes the card's stats row and its deck entries before deleting the card row itself.
    public static void delete(Card card)
    {
        CardStatEntity.delete(card.id);
        DeckCard.deleteFromDecks(card);
        dao.delete(card);
    }

    public static void deleteAllFor(Profile p)
    {
        // Deck entries go first so that no deck still points at cards removed by the bulk delete
        // that follows.
        DeckCard.deleteAllFor(p);
        dao.executeNamedQuery("Card.deleteAllFor", p.id());
    }

    public static int countUnique(Profile p)
    {
        // Counts distinct type ids over all of the owner's cards, including types not marked
        // available.
        String queryStr = "SELECT COUNT(DISTINCT c.type.id) as count FROM Card c WHERE c.owner=?";
        TypedQuery<Long> query = Dao.entityManager().createQuery(queryStr, Long.class);
        query.setParameter(1, p.id());
        // Narrows the long count to int.
        return query.getSingleResult().intValue();
    }

    public static long countRarity(Profile profile, int rarity)
    {
        // Counts the owner's cards of available types with the given rarity.
        return Dao.entityManager().createNamedQuery("Card.countRarity", Long.class).setParameter("owner", profile.id())
                                      .setParameter("rarity", rarity)
                                      .getSingleResult();
    }

    // Generated when the row is inserted; null on a card that has not been saved.
    @Id
    @GeneratedValue
    Long            id;
    @Column( name = "owner_id", nullable = false )
    public Integer  owner;
    // Every card must have a type, and the type cannot be changed once the row exists.
    @ManyToOne( optional = false )
    @JoinColumn( nullable = false, updatable = false, name = "type_id" )
    public CardType type;
    public boolean  tradable = true;
    public byte     level    = 0;

    static private Dao<Card, Long> dao = new Dao<Card, Long>() {};

    // No-argument constructor for JPA.
    public Card()
    {
    }

    public Card(Integer owner, CardType type)
    {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public Long id()
    {
        return id;
    }

    public static List<Card> findByOwner(Profile p)
    {
        return dao.findByNamedQuery("Card.byOwner", p.id());
    }

    public static List<Card> findByOwnerOfType(Profile p, Short cardTypeId)
    {
        return dao.findByNamedQuery("Card.byOwnerOfType", p.id(), cardTypeId);
    }

    // Copies the id of the object the Dao returns back onto this instance so that id() on the
    // caller's reference shows the saved row's id; the returned object is also passed back.
    public Card save()
    {
        Card c = dao.save(this);
        this.id = c.id;
        return c;
    }

    // Package-private bulk delete of every card row.
    static void deleteAll()
    {
        dao.deleteAll();
    }

    public boolean isUnit()
    {
        return type.isUnit();
    }

    public boolean isCreature()
    {
        return type.isCreature();
    }

    public boolean isStructure()
    {
        return type.isStructure();
    }

    public boolean isSpell()
    {
        return type.isSpell();
    }

    public boolean isEnchantment()
    {
        return type.isEnchantment();
    }

    public boolean isSameType(Card other)
    {
        return isSameType(other.type);
    }

    public boolean isSameType(CardType other)
    {
        return type.equals(other);
    }

    public boolean isSubType(CardType.SubType subType)
    {
        return type.isSubType(subType);
    }

    public EnumSet<CardType.SubType> subTypes()
    {
        return type.subTypes();
    }

    public List<Function> getRules()
    {
        return type.getRules();
    }

    public Resources cost()
    {
        return type.cost();
    }

    public Resources.ResourceType color()
    {
        return type.color();
    }

    // Always false here; hasStats and hasFoil check it first, so an override returning true turns
    // both off.
    public boolean isToken()
    {
        return false;
    }

    @Override
    public String toString()
    {
        return type.name;
    }

    // True from level 1 up; for example level 1 has stats but no foil.
    public boolean hasStats()
    {
        if (isToken())
        {
            return false;
        }
        return this.level >= 1;
    }

    // True from level 2 up.
    public boolean hasFoil()
    {
        if (isToken())
        {
            return false;
        }
        return this.level >= 2;
    }

    public byte getLevel()
    {
        return level;
    }

    public CardType getType()
    {
        return type;
    }

    public void setOwner(Integer owner)
    {
        this.owner = owner;
    }


    // Returns one type id per matching card with no duplicate removal, no owner filter and no
    // empty-list check.
    public static List<Short> findCardTypes(List<Long> cardIds)
    {
        return Dao.entityManager().createNamedQuery("Card.findTypes", Short.class).setParameter("cardIds", cardIds)
                                           .getResultList();
    }
}
