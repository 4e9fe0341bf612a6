/*
 * Records which idol types each profile has unlocked, one row per pair of profile id and idol type
 * id in idol_unlocks, with IdolUnlockId as the composite key class. Static helpers check a single
 * pair, list a profile's unlocked type ids, add an unlock and delete all of a profile's unlocks,
 * using named queries on a shared Dao. Entities are cached in the NONSTRICT_READ_WRITE "Lobby"
 * region.
 */
package platform.model.entity.idol;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name="idol_unlocks")
@IdClass(IdolUnlockEntity.IdolUnlockId.class)
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "Lobby")
@NamedQueries({
    @NamedQuery(
        name="IdolUnlockEntity.hasUnlocked",
        query="SELECT 1 FROM IdolUnlockEntity au " +
              "WHERE au.profileId=? AND au.idolTypeId=?"
    ),
    @NamedQuery(
        name="IdolUnlockEntity.getAllUnlocks",
        query="SELECT iu.idolTypeId FROM IdolUnlockEntity iu " +
              "WHERE iu.profileId=?"
    ),
    @NamedQuery(
        name="IdolUnlockEntity.deleteAllUnlocks",
        query="DELETE FROM IdolUnlockEntity iu " +
              "WHERE iu.profileId=?"
    )
})
public class IdolUnlockEntity extends BaseEntity<IdolUnlockEntity.IdolUnlockId>
{
    private static Dao<IdolUnlockEntity, IdolUnlockId> dao =
            new Dao<IdolUnlockEntity, IdolUnlockId>() {};
    
    // JPA requires this IdClass to be Serializable, to have fields named like the entity's two @Id
    // fields, and to compare by value.
    public static class IdolUnlockId implements Serializable
    {
        Integer profileId;
        Short idolTypeId;
        
        public IdolUnlockId()
        {
        }
        
        public IdolUnlockId(Integer profileId, Short typeId)
        {
            this.profileId = profileId;
            this.idolTypeId = typeId;
        }

        @Override
        public boolean equals(Object obj)
        {
            if(!(obj instanceof IdolUnlockId))
                return false;
            
            IdolUnlockId idolUnlockId = (IdolUnlockId)obj;
            // This expects this key's fields to be non-null, since a null field raises
            // NullPointerException here, while hashCode treats null as 0.
            return idolTypeId.equals(idolUnlockId.idolTypeId)
                    && profileId.equals(idolUnlockId.profileId);
        }

        @Override
        public int hashCode()
        {
            // For example, profile 2 and type 3 give 7*67+2 = 471, then 471*67+3 = 31560.
            int hash = 7;
            hash = 67 * hash + (this.profileId != null
                    ? this.profileId.hashCode() : 0);
            hash = 67 * hash + (this.idolTypeId != null
                    ? this.idolTypeId.hashCode() : 0);
            return hash;
        }
    }
    
    @Id
    @Column(name="profile_id")
    Integer profileId;
    
    @Id
    @Column(name="idol_type_id")
    Short idolTypeId;
    
    public static boolean hasUnlocked(Profile profile, Short idolTypeId)
    {
        // The query selects the constant 1 for each matching row, so any non-empty result means
        // the pair is unlocked.
        List<?> result = dao.findByNamedQuery(
                "IdolUnlockEntity.hasUnlocked", profile.id(), idolTypeId);
        
        return !result.isEmpty();
    }
    
    public static IdolUnlockEntity unlock(
            Profile profile, IdolTypeEntity idolType)
    {
        // Builds the pair from the profile and the type's id, saves it and returns the same
        // instance.
        IdolUnlockEntity iue = new IdolUnlockEntity(profile, idolType.id());
        iue.save();
        
        return iue;
    }
    
    public static List<Short> getAllUnlocks(Profile profile)
    {
        // Only the type ids are returned, not the entities; a profile with no unlocks gets an
        // empty list.
        return dao.entityManager()
                .createNamedQuery("IdolUnlockEntity.getAllUnlocks", Short.class)
                .setParameter(1, profile.id()).getResultList();
    }
    
    public static void deleteAllUnlocks(Profile profile)
    {
        // Removes every unlock row of the profile in one statement instead of loading each entity.
        dao.executeNamedQuery("IdolUnlockEntity.deleteAllUnlocks", profile.id());
    }
    
    public IdolUnlockEntity()
    {
    }
    
    public IdolUnlockEntity(Profile profile, Short idolTypeId)
    {
        this.profileId = profile.id();
        this.idolTypeId = idolTypeId;
    }
    
    @Override
    public IdolUnlockId id()
    {
        // A new key object is built on each call; it equals any other key holding the same pair.
        return new IdolUnlockId(profileId, idolTypeId);
    }
    
    public void save()
    {
        dao.save(this);
    }
}
