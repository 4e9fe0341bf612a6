/*
 * Player profile entity stored in the profiles table, carrying identifiers, name, admin role,
 * login time and creation time. Static finders use the named queries declared on the class or
 * native SQL. The lookups are by generated integer id, by uuid, by user uuid, and by name either
 * exactly or ignoring case. The native statistics queries count rows in time windows relative to
 * the database's NOW(). The @Transient fields (feature type, parental consent flag, local data)
 * are not persisted, so each loaded instance starts with their default values.
 */
package platform.model.entity;

import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import platform.message.SkipInMessage;

/**
 * Each lookup query takes one positional parameter. findSystemProfiles matches the literal
 * 'System', which is the enum's name() as stored with EnumType.STRING, not its lowercase toString.
 */
@NamedQueries(value = {
        @NamedQuery(name = "Profile.findByUuid", query = "FROM Profile p WHERE p.uuid=?"),
        @NamedQuery(name = "Profile.findByUserUuid", query = "FROM Profile p WHERE p.userUuid=?"),
        @NamedQuery(name = "Profile.findByName", query = "FROM Profile p WHERE p.name=?"),
        @NamedQuery(name = "Profile.findByNameIgnoreCase", query = "FROM Profile p WHERE LOWER(p.name)=LOWER(?)"),
        @NamedQuery(name = "Profile.findSystemProfiles", query = "SELECT p FROM Profile p WHERE adminRole='System'"),
        @NamedQuery(name = "Profile.count", query = "SELECT count(*) AS cnt FROM Profile p")})
@Entity
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region="Lobby")
@Table(name = "profiles")
public class Profile extends BaseEntity<Integer> {

    private static final Dao<Profile, Integer> dao = new Dao<Profile, Integer>() {
    };

    public static final String FIND_BY_UUID_QUERY_NAME = "Profile.findByUuid";
    public static final String FIND_BY_NAME_QUERY_NAME = "Profile.findByName";
    public static final String FIND_BY_NAME_QUERY_NAME_IGNORE_CASE = "Profile.findByNameIgnoreCase";
    public static final String FIND_BY_USER_UUID_QUERY_NAME = "Profile.findByUserUuid";
    // Private, because only findSystemProfiles uses this query name.
    private static final String FIND_SYSTEM_PROFILES_QUERY_NAME = "Profile.findSystemProfiles";

    @Id
    @GeneratedValue
    private Integer id;

    @SkipInMessage
    private String uuid;

    @Column(name = "user_uuid")
    @SkipInMessage
    public String userUuid;

    // Human-readable name
    public String name;

    // Declaration order is the rank order None < System < Moderator < Admin, because isAtLeast
    // compares ordinals. For example, Moderator.isAtLeast(System) is true and
    // Moderator.isAtLeast(Admin) is false. Reordering the constants changes every such check.
    public enum AdminRole {
        None, System, Moderator, Admin;

        public boolean isAtLeast(AdminRole role) {
            return ordinal() >= role.ordinal();
        }

        /**
         * Returns the lowercase display form, e.g. "moderator"; the database column still holds
         * name(), e.g. "Moderator".
         */
        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "admin_role")
    public AdminRole adminRole;

    @Column(name = "login_date")
    @Temporal(TemporalType.TIMESTAMP)
    @SkipInMessage
    public Calendar loginDate;

    public static void deleteFor(Profile p) {
        dao.delete(p);
    }

    // This overload looks a profile up by its uuid string through the named query, not by the
    // numeric id.
    public static Profile findById(String uuid) {
        return dao.findOneByNamedQuery(FIND_BY_UUID_QUERY_NAME, uuid);
    }

    public static Profile findById(Integer id) {
        return dao.findById(id);
    }

    public static Profile findByUserUuid(String userUuid) {
        return dao.findOneByNamedQuery(FIND_BY_USER_UUID_QUERY_NAME, userUuid);
    }

    public static long count() {
        return Dao.entityManager().createNamedQuery("Profile.count", Long.class).getSingleResult();
    }

    public static Profile findByName(String name) {
        return dao.findOneByNamedQuery(FIND_BY_NAME_QUERY_NAME, name);
    }

    public static Profile findByNameIgnoreCase(String name) {
        return dao.findOneByNamedQuery(FIND_BY_NAME_QUERY_NAME_IGNORE_CASE, name);
    }

    public static List<Profile> findSystemProfiles() {
        return dao.findByNamedQuery(FIND_SYSTEM_PROFILES_QUERY_NAME);
    }

    // Counts profiles whose login_date falls within the last `hours` hours, e.g. hours=24 means
    // since NOW() minus 24 hours. The single COUNT value is parsed from its string form.
    public static long countLogins(long hours) {
        String nativeSql = "SELECT COUNT(*) as count FROM profiles p WHERE p.login_date >= DATE_SUB(NOW(), INTERVAL " + hours + " HOUR)";
        Query query = Dao.entityManager().createNativeQuery(nativeSql);
        List r = query.getResultList();
        return Long.parseLong(r.get(0).toString());
    }

    public static Profile forTest(Integer id) {
        Profile profile = new Profile();
        profile.id = id;
        return profile;
    }

    public enum FeatureType {
        PREMIUM, DEMO;
    }

    // Counts profiles created in the window from (daysAgo + sampleInterval) days ago up to, but
    // not including, daysAgo days ago. For example, daysAgo=7 and sampleInterval=7 counts profiles
    // created between 14 and 7 days ago.
    public static Long countCreated(int daysAgo, int sampleInterval) {
        int createdStart = daysAgo + sampleInterval;
        int createdStop = daysAgo;
        String query = "SELECT COUNT(*) as count FROM profiles p WHERE " +
               "p.created >= DATE_SUB(NOW(), INTERVAL " + createdStart + " DAY) AND p.created < DATE_SUB(NOW(), INTERVAL " + createdStop + " DAY);";
        List r = Dao.entityManager().createNativeQuery(query).getResultList();
        return Long.parseLong(r.get(0).toString());
    }

    // Uses the same creation window as countCreated, but also requires a login within the last
    // sampleInterval days. For example, daysAgo=30 and sampleInterval=7 counts profiles created 37
    // to 30 days ago that logged in during the last 7 days.
    public static Long countStillActive(int daysAgo, int sampleInterval) {
        int createdStart = daysAgo + sampleInterval;
        int createdStop = daysAgo;
        String query = "SELECT COUNT(*) as count FROM profiles p WHERE " +
               "p.login_date >= DATE_SUB(NOW(), INTERVAL " + sampleInterval + " DAY) AND " +
               "p.created >= DATE_SUB(NOW(), INTERVAL " + createdStart + " DAY) AND p.created < DATE_SUB(NOW(), INTERVAL " + createdStop + " DAY);";
        List r = Dao.entityManager().createNativeQuery(query).getResultList();
        return Long.parseLong(r.get(0).toString());
    }

    // Not persisted; every loaded profile reads PREMIUM until setFeatureType is called.
    @Transient
    public FeatureType featureType = FeatureType.PREMIUM;

    /**
     * Date this profile was created.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @SkipInMessage
    public Calendar created;

    @Transient
    public boolean isParentalConsentNeeded = false;

    @SuppressWarnings("unused")
    public Profile() {
    }

    // New profiles start with AdminRole.None, and their id is left for the generator.
    public Profile(String uuid, String name, String userUuid) {
        this.uuid = uuid;
        this.name = name;
        this.userUuid = userUuid;
        this.adminRole = AdminRole.None;
    }

    /**
     * Creates a profile with a given id.
     */
    public Profile(Integer id, String uuid, String name, String userUuid) {
        this(uuid, name, userUuid);
        this.id = id;
    }


    @Override
    public Integer id() {
        return id;
    }

    @Transient
    @SkipInMessage
    private final ProfileLocalData localData = new ProfileLocalData();

    public Profile save() {
        return dao.save(this);
    }

    public boolean isSystemProfile() {
        return adminRole == AdminRole.System;
    }

    // True when uuid starts with "demo-" and contains no '@': "demo-42" is true, "demo-a@b" is
    // false. It throws NullPointerException when uuid is null.
    public boolean isDemoProfile() {
        return uuid.startsWith("demo-") && !uuid.contains("@");
    }

    public boolean isAdmin() {
        return adminRole == AdminRole.Admin;
    }

    public boolean isModerator() { return adminRole == AdminRole.Moderator; }

    // Returns false whatever the uuid; isDemoProfile is the uuid-based check.
    public boolean isDemo() {
        return false;
    }

    public void setFeatureType(Profile.FeatureType featureType) {
        this.featureType = featureType;
    }

    public ProfileLocalData localData() {
        return localData;
    }

    /**
     * Detaches this profile from the entity manager.
     *
     * @return the detached profile
     */
    public Profile detach() {
        // After detaching, the entity manager no longer tracks changes made to this object.
        dao.getEntityManager().detach(this);
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
