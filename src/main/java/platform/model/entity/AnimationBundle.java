/*
 * Persists an animation bundle's binary data and hash, with static helpers that read the hash,
 * load, delete and save through one shared Dao. Public loading goes through find, which checks the
 * card type referencing the bundle before reading the entity itself.
 */
package platform.model.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.TypedQuery;

import platform.model.entity.card.CardType;

@Entity
@Table(name="animation_bundles")
public class AnimationBundle extends BaseEntity<Long> {

    /**
     * Declared as an anonymous subclass so the Dao constructor can read AnimationBundle from the
     * generic type argument.
     */
    private static Dao<AnimationBundle, Long> dao = new Dao<AnimationBundle, Long>() {};

    @Id
    @GeneratedValue
    Long id; 

    @Lob
    public byte[] data;
    
    String hash;

    @Override
    public Long id() {
        return id;
    }
    
    /**
     * Selects only the hash column, so the data blob is not loaded. Returns null when no row has
     * this id.
     */
    static String findHash(Long animationBundleId) {
        String queryStr = "SELECT ab.hash FROM AnimationBundle ab WHERE ab.id=:id";
        TypedQuery<String> query = Dao.entityManager().createQuery(queryStr, String.class);
        query.setParameter("id", animationBundleId);
        
        List<String> results = query.getResultList();
        if (results.isEmpty()) return null; 
        return results.get(0);
    }

    /**
     * Loads a bundle only if it is used by a card type that is available;
     * otherwise an IllegalArgumentException is thrown.
     */
    public static AnimationBundle find(Long id) {
        CardType ct = CardType.findByAnimationBundleId(id);
        if (ct == null) {
            throw new IllegalArgumentException("The animation bundle with id '" + id + "' is not used on any card.");
        }
        if (!ct.available) {
            throw new IllegalArgumentException("The animation bundle with id '" + id + "' is not public yet.");
        }
        
        return dao.findById(id);
    }

    static void delete(Long animationBundleId) {
        // A bulk JPQL delete runs directly against the database inside the thread's transaction
        // and does not update instances already loaded in the entity manager.
        String queryStr = "DELETE FROM AnimationBundle ab WHERE ab.id=:id";
        Query q = Dao.entityManager().createQuery(queryStr);
        q.setParameter("id", animationBundleId);
        q.executeUpdate();
    }

    static void deleteAll() {
        dao.deleteAll();
    }

    /**
     * merge returns a managed copy rather than this object, so the generated id is copied back
     * onto this instance for callers that keep using it.
     */
    AnimationBundle save() {
        AnimationBundle ab = dao.save(this);
        id = ab.id; 
        return ab;
    }

}
