/*
 * Reads hint texts from the hints table. It can fetch all hints, one by id, one random row through
 * a named query ordered by RAND(), or the next hint at or after a given id, wrapping around to the
 * first.
 */
package platform.model.entity.hint;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TypedQuery;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name="hints")
@NamedQueries({
    @NamedQuery(
        name="HintEntity.random",
        query="SELECT e FROM HintEntity e ORDER BY RAND()"
    ),
})
public class HintEntity extends BaseEntity<Short>
{
    private static Dao<HintEntity, Short> dao = new Dao<HintEntity,Short>() {};
    
    @Id
    @GeneratedValue
    Short id;
    
    public String hint;
    
    public static List<HintEntity> all()
    {
        return dao.findAll();
    }
    
    public static HintEntity find(Short id)
    {
        return dao.findById(id);
    }

    @Override
    public Short id()
    {
        return id;
    }
    
    public static HintEntity random()
    {
        // setMaxResults(1) limits the randomly ordered query to a single row.
        TypedQuery<HintEntity> q = (TypedQuery<HintEntity>) dao.entityManager()
                .createNamedQuery("HintEntity.random", HintEntity.class)
                .setMaxResults(1);
        
        // If the table is empty, get(0) throws IndexOutOfBoundsException.
        return q.getResultList().get(0);
    }
    
    public static HintEntity findNext(Short id)
    {
        List<HintEntity> entities = dao.findAll();
        for (HintEntity entity : entities)
        {
            // This returns the first hint in findAll's order whose id is at least the one given.
            // For example, if findAll yields ids 1, 3 and 5, asking for 4 returns 5, and asking
            // for 6 falls through to the first entry, 1.
            if (entity.id >= id)
                return entity;
        }
        
        return entities.get(0);
    }
}
