/*
 * Read-only catalogue of idol types from idol_types, marked Immutable and kept in Hibernate's
 * READ_ONLY "Eternal" cache region. Each type has a name, a category (COMMON, UNLOCKABLE or
 * STORE), a filename and a cost multiplier. Static helpers list all types, list the STORE ones,
 * find one by id, and supply the default id that IdolSetupEntity.findOrCreate uses.
 */
package platform.model.entity.idol;

import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

import platform.message.SkipInMessage;
import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name="idol_types")
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Eternal")
public class IdolTypeEntity extends BaseEntity<Short>
{
    private static Dao<IdolTypeEntity, Short> dao =
            new Dao<IdolTypeEntity, Short>() {};
    
    public enum Type
    {
        COMMON, UNLOCKABLE, STORE;
    }
    
    @Id
    @GeneratedValue
    Short id;
    
    String name;
    
    /**
     * Stored by name, so the database values must match the constant names exactly.
     */
    @Enumerated(EnumType.STRING)
    public Type type;
    
    public String filename;
    
    @Column(name="cost_multiplier")
    @SkipInMessage
    public double costMultiplier;
    
    public static List<IdolTypeEntity> all()
    {
        return dao.findAll();
    }

    public static List<IdolTypeEntity> allStoreIdols()
    {
        List<IdolTypeEntity> locked = Lists.newArrayList();
        // STORE types are filtered in memory from the full findAll list rather than by a query.
        for (IdolTypeEntity ite : dao.findAll())
        {
            if (ite.type == Type.STORE)
                locked.add(ite);
        }
        
        return locked;
    }
    
    public static IdolTypeEntity find(Short typeId)
    {
        return dao.findById(typeId);
    }
    
    public static Short getDefaultId()
    {
        // The default is the fixed id 1 and is not checked against the table here.
        return 1;
    }
    
    @Override
    public Short id()
    {
        return id;
    }
}
