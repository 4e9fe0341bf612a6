/*
 * Maps the rows of setup_pipes, each pairing an id and a name with a code string. Lookups go by
 * id, by name through the findByName named query, or return all rows.
 */
package platform.model.entity.setup;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "setup_pipes")
@NamedQueries({
        // Single positional parameter, bound to the name passed to find(String).
        @NamedQuery(name = "SetupPipeEntity.findByName", query = "SELECT s FROM SetupPipeEntity s WHERE name=?"),
})
public class SetupPipeEntity extends BaseEntity<Integer> {

    private static Dao<SetupPipeEntity, Integer> dao = new Dao<>() {};

    @Id
    Integer id;
    String name;
    String code;

    public static SetupPipeEntity find(int id) {
        return dao.findById(id);
    }

    public static SetupPipeEntity find(String name) {
        return dao.findOneByNamedQuery("SetupPipeEntity.findByName", name);
    }

    public static List<SetupPipeEntity> getAll() {
        return dao.findAll();
    }

    @Override
    public Integer id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String code() {
        return code;
    }

    // Alters only this object's code field.
    public void setCode(String code) {
        this.code = code;
    }
}
