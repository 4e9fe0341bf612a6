/*
 * Records which profiles have owned a card, one row per card id and profile id pair in
 * card_history. update adds a pair with a native INSERT IGNORE, and forCard joins Profile to
 * return owner names with dates, newest first. Entities are kept in the second-level cache region
 * named Lobby with nonstrict read-write concurrency.
 */
package platform.model.entity.card;

import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "card_history")
@IdClass(CardHistoryId.class)
@NamedQuery(
        name = "CardHistoryEntity.findForCard",
        query = "SELECT NEW platform.model.entity.card.CardHistory(p.name, c.date) "
                + "FROM CardHistoryEntity c, Profile p "
                + "WHERE c.cardId=?1 AND p.id=c.profileId ORDER BY c.date DESC"
        )
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "Lobby")
public class CardHistoryEntity extends BaseEntity<CardHistoryId>
{
    private static Dao<CardHistoryEntity, CardHistoryId> dao = new Dao<CardHistoryEntity, CardHistoryId>(){};

    public static List<CardHistory> forCard(Long cardId)
    {
        // Binds the card id to the ?1 parameter and returns CardHistory objects rather than
        // entities.
        return Dao.entityManager().createNamedQuery("CardHistoryEntity.findForCard", CardHistory.class).setParameter(1, cardId).getResultList();
    }

    public static void update(Profile owner, Card card)
    {
        // INSERT IGNORE skips a pair that already exists, so repeated ownership by the same
        // profile keeps a single row; only card_id and profile_id are written, leaving date to
        // whatever the table supplies.
        Dao.entityManager().createNativeQuery("INSERT IGNORE INTO card_history(card_id, profile_id) VALUES(?, ?)")
                .setParameter(1, card.id())
                .setParameter(2, owner.id())
                .executeUpdate();
    }

    @Id
    @Column(name="card_id")
    Long cardId;

    @Id @Column(name = "profile_id")
    Integer profileId;

    @Temporal(TemporalType.TIMESTAMP)
    Calendar date;

    /**
     * Package-private no-argument constructor for JPA.
     */
    CardHistoryEntity() {}

    @Override
    public CardHistoryId id()
    {
        return new CardHistoryId(cardId, profileId);
    }

    public long cardId()
    {
        return cardId;
    }

    public Integer profileId() {
        return profileId;
    }

    public Calendar date()
    {
        // Returns a copy so callers cannot change the entity's stored date.
        return (Calendar) date.clone();
    }

    public void save()
    {
        dao.save(this);
    }
}
