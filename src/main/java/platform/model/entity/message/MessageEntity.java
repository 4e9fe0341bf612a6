/*
 * Persists a per-profile flag message keyed by profile id plus message type, so a profile holds at
 * most one message of each type. Static methods query and delete by named query through a shared
 * Dao, and save writes an instance through the same Dao.
 */
package platform.model.entity.message;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@IdClass(MessageId.class)
@Table(name = "messages")
@NamedQueries({
    @NamedQuery(name = "MessageEntity.find", query = "SELECT oe FROM MessageEntity oe WHERE oe.profileId=?"),
    @NamedQuery(name = "MessageEntity.findByType", query = "SELECT oe FROM MessageEntity oe WHERE oe.profileId=? and oe.type=?"),
    @NamedQuery(name = "MessageEntity.deleteFor", query = "DELETE FROM MessageEntity oe WHERE oe.profileId=? AND oe.type=?"),
    @NamedQuery(name = "MessageEntity.deleteAllFor", query = "DELETE FROM MessageEntity oe WHERE oe.profileId=?"),})
public class MessageEntity extends BaseEntity<MessageId> {

    // Stored by constant name because of EnumType.STRING, so renaming a constant leaves existing
    // rows unmatched.
    public static enum Type {
        DECAY_START_DECK, ENERGY_START_DECK, GROWTH_START_DECK, ORDER_START_DECK, COLLECT_LAB_REWARD, SOLD_MARKET_SCROLLS
    }

    private static Dao<MessageEntity, MessageId> dao = new Dao<MessageEntity, MessageId>() {
    };

    @Id
    @Column(name = "profile_id")
    private Integer profileId;

    @Id
    @Enumerated(EnumType.STRING)
    private Type type;

    public static List<MessageEntity> find(Profile profile) {
        return dao.findByNamedQuery("MessageEntity.find", profile.id());
    }

    public static boolean has(Profile profile, Type type) {
        // True when a message of that type exists for the profile, judged by the single-row lookup
        // returning non-null.
        return dao.findOneByNamedQuery("MessageEntity.findByType", profile.id(), type) != null;
    }

    public static void deleteFor(Profile p, Type type) {
        // Removes only the given type; deleteAllFor below removes every type for the profile.
        dao.executeNamedQuery("MessageEntity.deleteFor", p.id(), type);
    }

    public static void deleteAllFor(Profile p) {
        dao.executeNamedQuery("MessageEntity.deleteAllFor", p.id());
    }

    public MessageEntity() {

    }

    public MessageEntity(Profile profile, Type type) {
        this.profileId = profile.id();
        this.type = type;
    }

    @Override
    public MessageId id() {
        // Builds a fresh key from both fields on each call, matching the MessageId layout named in
        // @IdClass.
        return new MessageId(profileId, type);
    }

    public Integer profileId() {
        return profileId;
    }

    public Type type() {
        return type;
    }

    public MessageEntity save() {
        return dao.save(this);
    }
}
