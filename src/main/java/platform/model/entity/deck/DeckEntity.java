/*
 * Persists a profile's named deck with its card rows, a resources string and a validity flag, and
 * supplies lookups by id, by owner and by owner plus name. Cards are held as DeckCard rows in an
 * eagerly joined set that cascades all operations and removes orphans, so changing the set and
 * saving rewrites the deck's rows. A deck must be created to receive an id before saveWithCards,
 * which replaces the cards, recomputes resources and validity, then saves; repairIfNeeded swaps
 * cards the owner no longer holds for owned cards of the same type. The read helpers that return
 * cards skip card types not marked available.
 */
package platform.model.entity.deck;

import battle.Resources;
import battle.util.FrequencyTable;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.util.DeckUtil;

/**
 * An entity for deck.
 */
@Entity
@Table(name = "decks")

@NamedQueries({
    @NamedQuery(name = "DeckEntity.byId",
                query = "SELECT d FROM DeckEntity d WHERE d.id = ?"),

    @NamedQuery(name = "DeckEntity.byOwner",
                query = "SELECT d FROM DeckEntity d WHERE d.owner = ?"),

    @NamedQuery(name = "DeckEntity.byOwnerAndName",
                query = "SELECT d FROM DeckEntity d WHERE (d.owner,d.name) = (?,?)"),

    @NamedQuery(name = "DeckEntity.setInvalid",
                query = "UPDATE DeckEntity d SET d.valid=false WHERE (d.owner,d.name) = (?,?)")
})
@Cache(region = "Lobby", usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class DeckEntity extends BaseEntity<Long> {
    private static Dao<DeckEntity, Long> dao = new Dao<DeckEntity, Long>() {};

    // The query selects a constant, so a non-empty result list means at least one deck with that
    // owner and name exists.
    public static boolean exists(Profile owner, String name) {
        return !Dao.entityManager()
                .createQuery("SELECT 1 FROM DeckEntity d WHERE d.owner = ? AND d.name = ?", Integer.class)
                .setParameter(1, owner.id())
                .setParameter(2, name)
                .getResultList()
                .isEmpty();
    }

    // Each deck is loaded by name from its summary and deleted one entity at a time through the
    // dao rather than by a bulk query.
    public static void deleteAllFor(Profile p) {
        List<DeckInfo> decks = DeckEntity.findDeckInfoFor(p);
        for (DeckInfo di : decks) {
            DeckEntity deck = DeckEntity.findFor(p, di.name);
            deck.delete();
        }
    }

    // Bulk update of the valid flag for the one deck picked by owner and name; the deck's cards
    // and resources stay as they are.
    public static void setInvalid(Profile owner, String deckName) {
        dao.executeNamedQuery("DeckEntity.setInvalid", owner.id(), deckName);
    }

    // Builds DeckInfo summaries inside the query, so card rows are not loaded; the most recently
    // updated deck comes first.
    public static List<DeckInfo> findDeckInfoFor(Profile owner) {
        return dao.entityManager()
                .createQuery("SELECT NEW platform.model.entity.deck.DeckInfo(d.name, d.resources, d.valid, d.updated, d.description) FROM DeckEntity d WHERE d.owner = ? ORDER BY updated DESC", DeckInfo.class)
                .setParameter(1, owner.id())
                .getResultList();
    }

    // getSingleResult throws when no deck has this id rather than returning null.
    public static DeckInfo findDeckInfoFor(Long refId) {
        return dao.entityManager()
                .createQuery("SELECT NEW platform.model.entity.deck.DeckInfo(d.name, d.resources, d.valid, d.updated, d.description) FROM DeckEntity d WHERE d.id=?", DeckInfo.class)
                .setParameter(1, refId)
                .getSingleResult();
    }

    public static DeckInfo findDeckInfoFor(Profile p, String name) {
        return dao.entityManager()
                .createQuery("SELECT NEW platform.model.entity.deck.DeckInfo(d.name, d.resources, d.valid, d.updated, d.description) FROM DeckEntity d WHERE d.owner=? AND d.name=?", DeckInfo.class)
                .setParameter(1, p.id())
                .setParameter(2, name)
                .getSingleResult();
    }

    public static List<String> findNamesFor(Profile owner) {
        return dao.entityManager()
                .createQuery("SELECT d.name FROM DeckEntity d WHERE d.owner = ?", String.class)
                .setParameter(1, owner.id())
                .getResultList();
    }

    public static DeckEntity findFor(Profile owner, String deckName) {
        return dao.findOneByNamedQuery("DeckEntity.byOwnerAndName", owner.id(),
                deckName);
    }

    public static List<DeckEntity> findFor(Profile owner) {
        return dao.findByNamedQuery("DeckEntity.byOwner", owner.id());
    }

    public static DeckEntity findDeck(Long deckId) {
        return dao.findOneByNamedQuery("DeckEntity.byId", deckId);
    }

    @Id
    @GeneratedValue
    Long id;

    @Column(nullable = false)
    private String name;

    @Column(name = "owner_id")
    private Integer owner;
    
    // Orphan removal means a DeckCard dropped from this set is deleted on save, which is how
    // saveWithCards and repairIfNeeded replace cards.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "deck", fetch = FetchType.EAGER, orphanRemoval = true)
    @Fetch(FetchMode.JOIN)
    Set<DeckCard> cards = new HashSet<DeckCard>();
    
    String resources;
    
    public String metadata;
    
    public Boolean valid; 

    // Left out of inserts, so within this class only onUpdate writes it.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(insertable = false)
    public Calendar updated; // needed for sorting
    
    public String description;

    /**
     * Constructor for database.
     */
    public DeckEntity() {
    }
    
    /** Constructor for a new deck. */
    public DeckEntity(String name, Profile owner) {
        this.name = name;
        this.owner = owner.id();
    }
    
    @Override
    public Long id() {
        return this.id;
    }

    public String name() {
        return this.name;
    }

    public Integer owner() {
        return this.owner;
    }

    // Returns the cards whose type is available; an unavailable card is left out even though its
    // row stays in the deck.
    public Set<Card> getCards() {
        Set<Card> cardSet = Sets.newHashSet();
        if (cards != null) {
            for (DeckCard dc : cards) {
                if (dc.card.type.available) {
                    cardSet.add(dc.card);
                }
            }
        }
        return cardSet;
    }
    
    // Holds one entry per available card, so three cards of type 7 give three 7s; the order
    // follows the hash set and is not fixed.
    public List<Short> getCardTypeIds() {
        List<Short> cardIds = Lists.newArrayList();
        if (cards != null) {
            for (DeckCard dc : cards) {
                if (dc.card.type.available) {
                    cardIds.add(dc.card.type.id());
                }
            }
        }
        return cardIds;
    }

    public List<Long> getCardIds() {
        List<Long> cardIds = Lists.newArrayList();
        if (cards != null) {
            for (DeckCard dc : cards) {
                if (dc.card.type.available) {
                    cardIds.add(dc.card.id());
                }
            }
        }
        return cardIds;
    }

    /** Extract the resources that this deck uses. */
    public Set<Resources.ResourceType> getResources() {
        return DeckUtil.getResources(resources);
    }
    
    /** Update the timestamp. */
    @PreUpdate
    protected void onUpdate() {
        updated = Calendar.getInstance();
    }

    public DeckEntity save() {
        return dao.save(this);
    }

    /** Update the cards in a given deck. */
    public List<DeckUtil.ValidationError> saveWithCards(Set<Card> cardSet) {
        // The DeckCard rows need the deck's id, so create must have run first.
        if (id == null) {
            throw new IllegalStateException("Deck must be created before saving cards.");
        }
        
        // Clearing and refilling the set lets orphan removal delete the old rows when the deck is
        // saved.
        cards.clear();
        
        for (Card card : cardSet) {
            cards.add(new DeckCard(this, card));
        }
        
        resources = DeckUtil.resourcesUsed(cardSet);

        List<DeckUtil.ValidationError> errors = DeckUtil.validate(cardSet);
        // The deck is saved even when validation fails; valid records the outcome and the errors
        // go back to the caller.
        this.valid = errors.isEmpty();

        dao.save(this);

        return errors;
    }

    public DeckEntity create() {
        if (this.id != null) {
            throw new IllegalStateException("Deck already created");
        }

        // The saved instance may differ from this one, so its generated id is copied back; without
        // that, saveWithCards on this object would still see a null id and throw.
        DeckEntity d = dao.save(this);
        this.id = d.id;
        return d;
    }

    public void delete() {
        dao.delete(this);
    }

    static void deleteAll() {
        dao.deleteAll();
    }

    // Removes cards the deck owner no longer owns, counts them by card type, and adds owned cards
    // of the same types that are not already in the deck. For example, two removed cards of type 5
    // and owned type-5 cards [A, B, C] with A already present add B and C; if only A were owned,
    // none are added and the deck ends up two cards short.
    public void repairIfNeeded() {
        Profile ownerProfile = Profile.findById(owner());

        FrequencyTable<Short> cardTypesMissing = new FrequencyTable<>();

        Iterator<DeckCard> it = this.cards.iterator();
        while (it.hasNext()) {
            DeckCard dc = it.next();
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the set.
            if (!dc.card.owner.equals(ownerProfile.id())) {
                cardTypesMissing.increment(dc.card.type.id());
                it.remove();
            }
        }

        // With nothing removed the method returns without revalidating or saving.
        if (cardTypesMissing.size() == 0) {
            return;
        }

        for (Short cardType : cardTypesMissing) {
            List<Card> replacements = Card.findByOwnerOfType(ownerProfile,
                    cardType);

            int cardsToReplace
                    = cardTypesMissing.get(cardType);

            int replacedCounter = 0;
            int replacementIndex = 0;

            // The loop stops once the removed count is replaced or the owner has no more cards of
            // this type.
            while (replacedCounter < cardsToReplace
                    && replacementIndex < replacements.size()) {

                boolean replacementAlreadyInDeck = false;

                for (DeckCard existing : this.cards) {
                    if (existing.card.id().longValue() == replacements.get(replacementIndex).id().longValue()) {
                        replacementAlreadyInDeck = true;
                        break;
                    }
                }

                if (!replacementAlreadyInDeck) {
                    this.cards.add(new DeckCard(this, replacements.get(replacementIndex)));
                    replacedCounter++;
                }
                replacementIndex++;
            }
        }

        // Validation here covers every card in the set, including cards whose type is unavailable,
        // unlike getCards.
        Set<Card> cardSet = Sets.newHashSet();
        for (DeckCard dc : cards) {
            cardSet.add(dc.card);
        }

        List<DeckUtil.ValidationError> errors = DeckUtil.validate(cardSet);
        this.valid = errors.isEmpty();
        this.save();
    }
}
