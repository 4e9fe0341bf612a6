/*
 * Persists a profile's five chosen idol type ids for each setup type (DEFAULT, SP, MP), flattened
 * into five columns of idol_setups. find queries by profile id and type. findOrCreate fills a
 * missing setup with five copies of IdolTypeEntity's default id and saves it. update either
 * creates and saves a new row or overwrites the five fields of the one it finds. setIdolTypes and
 * getIdolTypes convert between the list form and the columns.
 */
package platform.model.entity.idol;

import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name="idol_setups")
@NamedQueries({
    @NamedQuery(
        name="IdolSetupEntity.find",
        query="SELECT ise FROM IdolSetupEntity ise WHERE ise.profileId=? AND ise.type=?"
    )
})
public class IdolSetupEntity extends BaseEntity<Integer>
{
    // Stored by name in the type column because of EnumType.STRING, so renaming a constant breaks
    // existing rows.
    public enum IdolSetupType
    {
        DEFAULT, SP, MP;
    }
    
    private static Dao<IdolSetupEntity, Integer> dao =
            new Dao<IdolSetupEntity, Integer>() {};
    
    @Id
    @Column(name="profile_id")
    Integer profileId;
    
    @Enumerated(EnumType.STRING)
    IdolSetupType type;
    Short idol1;
    Short idol2;
    Short idol3;
    Short idol4;
    Short idol5;
    
    public static List<IdolSetupEntity> all()
    {
        return dao.findAll();
    }
    
    public static IdolSetupEntity find(Profile profile, IdolSetupType type)
    {
        List<IdolSetupEntity> setups = dao.entityManager()
                .createNamedQuery("IdolSetupEntity.find", IdolSetupEntity.class)
                .setParameter(1, profile.id())
                .setParameter(2, type)
                .setMaxResults(1).getResultList();
        
        // An empty result maps to null, which findOrCreate and update both check for.
        return setups.isEmpty() ? null : setups.get(0);
    }
    
    public static IdolSetupEntity findOrCreate(
            Profile profile, IdolSetupEntity.IdolSetupType type)
    {
        IdolSetupEntity ise = IdolSetupEntity.find(profile, type);
        if (ise != null)
            return ise;
        
        // With the default id 1, the new setup holds [1, 1, 1, 1, 1].
        Short did = IdolTypeEntity.getDefaultId();
        return new IdolSetupEntity(profile, type,
                Lists.newArrayList(did, did, did, did, did)).save();
    }
    
    public static void update(
            Profile sender,
            IdolSetupType type,
            List<Short> idolTypes)
    {
        IdolSetupEntity ise = IdolSetupEntity.find(sender, type);

        // A missing setup is built from the given list and saved. An existing one has its five
        // fields overwritten through setIdolTypes.
        if (ise == null)
        {
            ise = new IdolSetupEntity(sender, type, idolTypes);
            ise.save();
        }
        else
            ise.setIdolTypes(idolTypes);
    }
    
    public IdolSetupEntity()
    {
    }
    
    public IdolSetupEntity(
            Profile sender, IdolSetupType setupType, List<Short> idolTypes)
    {
        this.profileId = sender.id();
        this.type = setupType;
        this.setIdolTypes(idolTypes);
    }
    
    @Override
    public Integer id()
    {
        return profileId;
    }
    
    public IdolSetupType type()
    {
        return type;
    }
    
    public IdolSetupEntity save()
    {
        return dao.save(this);
    }

    // The list needs at least five elements, or get throws IndexOutOfBoundsException; elements
    // past the fifth are ignored. Being final, this method can't be overridden, which matters
    // because the constructor calls it.
    public final void setIdolTypes(List<Short> idols)
    {
        idol1 = idols.get(0);
        idol2 = idols.get(1);
        idol3 = idols.get(2);
        idol4 = idols.get(3);
        idol5 = idols.get(4);
    }
    
    public List<Short> getIdolTypes()
    {
        // Returns a new list on each call, so editing it leaves the fields unchanged until it is
        // passed back through setIdolTypes.
        return Lists.newArrayList(idol1, idol2, idol3, idol4, idol5);
    }
}
