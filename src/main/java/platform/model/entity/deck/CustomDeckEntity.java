/*
 * Stores a profile's named custom deck with a resources string, and offers lookups by id and by
 * profile plus a delete of every deck a profile holds. The deck's cards live in
 * CustomDeckCardEntity rows keyed by this entity's generated id, so removing a profile's decks
 * goes through both tables.
 */
package platform.model.entity.deck;

import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

/**
 * A custom deck.
 */
@Entity
@Table(name = "custom_decks")

@Cache(region = "Lobby", usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)

@NamedQueries({
    @NamedQuery(name = "CustomDeckEntity.findForProfile",
                query = "SELECT c FROM CustomDeckEntity c WHERE c.profileId=?"),

    @NamedQuery(name = "CustomDeckEntity.deleteFor",
                query = "DELETE FROM CustomDeckEntity c WHERE c.profileId=?")
})
public class CustomDeckEntity extends BaseEntity<Long> {
    private static Dao<CustomDeckEntity, Long> dao = new Dao<CustomDeckEntity, Long>() {};

    @Id
    @GeneratedValue
    Long id;

    public static CustomDeckEntity findById(Long customDeckId) {
        return dao.findById(customDeckId);
    }

    public static List<CustomDeckEntity> find(Profile profile) {
        return dao.findByNamedQuery("CustomDeckEntity.findForProfile", profile.id());
    }

    // Link rows are removed deck by deck before the bulk delete of the decks, because once the
    // decks are gone find(p) can no longer return their ids and their link rows would be left
    // behind.
    public static void deleteFor(Profile p) {
        List<CustomDeckEntity> all = find(p);

        for (CustomDeckEntity d : all) {
            CustomDeckCardEntity.deleteFor(d.id());
        }

        dao.executeNamedQuery("CustomDeckEntity.deleteFor", p.id());
    }

    @Column(name = "profile_id")
    private Integer profileId;

    @Column(nullable = false)
    private String name;

    private String resources;
    
    // The field is left out of inserts, so setting it before the first save has no effect on the
    // stored row.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(insertable = false)
    public Calendar date;

    /**
     * Constructor for database.
     */
    public CustomDeckEntity() {
    }

    // Only the owner's id is kept; the id field stays null until the entity is saved.
    public CustomDeckEntity(String name, Profile owner, String resources) {
        this.name = name;
        this.profileId = owner.id();
        this.resources = resources;
    }

    @Override
    public Long id() {
        return id;
    }

    public Integer profileId() {
        return profileId;
    }

    public String name() {
        return name;
    }

    public String resources() {
        return resources;
    }

    public CustomDeckEntity save() {
        return dao.save(this);
    }

    public void setName(String name) {
        this.name = name;
    }
}
