/*
 * Keeps per-card play counters in card_stats, keyed by card id. Rows are found, created on demand
 * by findOrCreate, or deleted, with deletes doing nothing when no row exists. Each counter is a
 * nullable Long that its increment method treats as 0 when null; changes reach the database only
 * through save. On load, the database-set creation time is copied into a transient millisecond
 * field.
 */
package platform.model.entity.card;

import java.util.Calendar;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.persistence.Transient;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "card_stats")
public class CardStatEntity extends BaseEntity<Long>
{
    private static Dao<CardStatEntity, Long> dao = new Dao<CardStatEntity, Long>(){};

    public static CardStatEntity find(Long cardId)
    {
        return dao.findById(cardId);
    }

    /**
     * When no row exists, a new one with every counter null is saved at once and the saved object
     * is returned.
     */
    public static CardStatEntity findOrCreate(Long cardId)
    {
        CardStatEntity cse = dao.findById(cardId);
        if (cse != null)
        {
            return cse;
        }
        cse = new CardStatEntity(cardId);
        return cse.save();
    }

    public static void delete(long l)
    {
        // A missing row makes this a no-op.
        CardStatEntity cse = find(l);
        if (cse == null)
        {
            return;
        }
        dao.delete(cse);
    }

    /**
     * Delete all CardStats for the given list of IDs.
     * Used when cards change owner in a trade.
     *
     * @param cardIds The card IDs whose stats are removed.
     */
    public static void deleteAll(Set<Long> cardIds)
    {
        // Runs one lookup and at most one delete per id, so n ids mean n separate lookups.
        for (Long cardId : cardIds)
        {
            delete(cardId);
        }
    }

    @Id @Column(name = "card_id")
    Long cardId;
    /**
     * Every counter stays null until its first increment or addition.
     */
    public Long wins;
    @Column(name = "total_games")
    public Long totalGames;
    public Long played;
    public Long sacrificed;
    public Long heal;
    public Long damage;
    @Column(name = "unit_kills")
    public Long unitKills;
    @Column(name = "idol_kills")
    public Long idolKills;
    public Long destroyed;
    /**
     * Neither inserted nor updated through this entity, so only the database sets it.
     */
    @Column(name = "created", insertable = false, updatable = false)
    public Calendar created;

    /**
     * Not persisted; filled on load and left at 0 on an entity that was created but not loaded.
     */
    @Transient
    public long timestamp;

    public CardStatEntity() {}

    private CardStatEntity(Long cardId)
    {
        this.cardId = cardId;
    }

    /**
     * Expects created to be non-null on every loaded row, since it is dereferenced without a
     * check.
     */
    @PostLoad
    protected void postLoad()
    {
        // created is the column's default, the time the row was inserted.
        timestamp = created.getTimeInMillis();
    }

    @Override
    public Long id()
    {
        return cardId;
    }

    public CardStatEntity save()
    {
        return dao.save(this);
    }

    public void incSacrificed()
    {
        if (sacrificed == null)
        {
            sacrificed = 0L;
        }
        ++sacrificed;
    }

    public void incPlayed()
    {
        if (played == null)
        {
            played = 0L;
        }
        ++played;
    }

    /**
     * Starts from 0 when null; for example damage null, then addDamage(7) leaves 7 and a further
     * addDamage(3) leaves 10.
     */
    public void addDamage(long dmg)
    {
        if (damage == null)
        {
            damage = 0L;
        }
        damage += dmg;
    }

    /**
     * Takes an int that is widened to long before being added; heal null, then addHeal(5), gives
     * 5.
     */
    public void addHeal(int hl)
    {
        if (heal == null)
        {
            heal = 0L;
        }
        heal += hl;
    }

    public void incIdolKills()
    {
        if (idolKills == null)
        {
            idolKills = 0L;
        }
        ++idolKills;
    }

    public void incUnitKills()
    {
        if (unitKills == null)
        {
            unitKills = 0L;
        }
        ++unitKills;
    }

    public void incDestroyed()
    {
        if (destroyed == null)
        {
            destroyed = 0L;
        }
        ++destroyed;
    }

    public void incTotalGames()
    {
        if (totalGames == null)
        {
            totalGames = 0L;
        }
        ++totalGames;
    }

    public void incWins()
    {
        if (wins == null)
        {
            wins = 0L;
        }
        ++wins;
    }
}
