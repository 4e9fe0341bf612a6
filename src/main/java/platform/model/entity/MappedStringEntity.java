/*
 * Read-only string key/value entity mapped to the string_map table. Hibernate treats it as
 * immutable and caches it in the read-only "Eternal" region. Lookup by key, listing all rows and
 * saving go through one shared dao.
 */
package platform.model.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

@Entity
@Table(name = "string_map")
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region="Eternal")
public class MappedStringEntity extends BaseEntity<String> {

    static private Dao<MappedStringEntity, String> dao = new Dao<MappedStringEntity, String>() {};

    @Id
    String key;

    String value;

    @Override
    public String id() {
        // The string key is also the entity id that find looks up.
        return key;
    }

    static public MappedStringEntity find(String key) {
        return dao.findById(key);
    }

    static public List<MappedStringEntity> all() {
        return dao.findAll();
    }

    public void save() {
        dao.save(this);
    }
}
