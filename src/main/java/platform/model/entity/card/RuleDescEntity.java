/*
 * Read-only, cached description template and display name for one card rule, keyed by rule name.
 * CardType looks it up for each rule and leaves passive ones out of the card text.
 */
package platform.model.entity.card;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "rule_descs")
@org.hibernate.annotations.Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Eternal")
public class RuleDescEntity extends BaseEntity<String> {
    private static Dao<RuleDescEntity, String> dao = new Dao<RuleDescEntity, String>() {};

    /**
     * The rule name is the primary key, so findByName is a direct id lookup.
     */
    @Id
    String name;

    String displayName;

    public String description;

    public boolean isPassive;

    @Override
    public String id() {
        return name;
    }

    public static RuleDescEntity findByName(String name) {
        return dao.findById(name);
    }

    public static List<RuleDescEntity> all() {
        return dao.findAll();
    }

    public void save() {
        dao.save(this);
    }

    public String displayName() {
        // Falls back to the rule name when the display name is null or empty.
        return displayName != null && !displayName.isEmpty() ? displayName : name;
    }

    public String name() {
        return name;
    }
}
