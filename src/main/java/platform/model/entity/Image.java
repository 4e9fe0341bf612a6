/*
 * Stores a blob of image bytes in the images table together with a hash of those bytes, so an
 * importer can compare content without loading the blob. Static helpers read the hash or delete a
 * row by id through the shared entity manager. Public lookup through find only succeeds for images
 * used as the card image of an available card type.
 */
package platform.model.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.TypedQuery;

import platform.model.entity.card.CardType;

/**
 * A blob of binary data with a hashcode to
 * check if the data has been updated.
 *
 */
@Entity
@Table(name = "images")
public class Image extends BaseEntity<Long> {

    private static Dao<Image, Long> dao = new Dao<Image, Long>() {};

    @Id
    @GeneratedValue
    Long id;
    public byte[] data;

    String hash; // Hash of the binary field. Used for fast lookup where needed.

    /**
     * Selects only the hash column, so the blob is not loaded; returns null when no row matches
     * the id, and callers treat that as having no stored image.
     */
    static String findHash(Long imageId) {
        String queryStr = "SELECT i.hash FROM Image i WHERE i.id=:id";
        TypedQuery<String> query = Dao.entityManager().createQuery(queryStr, String.class);
        query.setParameter("id", imageId);
        List<String> results = query.getResultList();
        if (results.isEmpty()) return null;
        return results.get(0);
    }

    /**
     * JPQL bulk delete by id; an id that matches no row deletes nothing.
     */
    static void delete(Long imageId) {
        String queryStr = "DELETE FROM Image i WHERE i.id=:id";
        Query q = Dao.entityManager().createQuery(queryStr);
        q.setParameter("id", imageId);
        q.executeUpdate();
    }


    @Override
    public Long id() {
        return id;
    }

    /**
     * Gate before loading: throws IllegalArgumentException when no card type uses this id as its
     * card image, or when that card type is not available; only then is the row loaded.
     */
    public static Image find(Long id) {
        CardType ct = CardType.findByCardImageId(id);
        if (ct == null) {
            throw new IllegalArgumentException("The image with id '" + id + "' is not used on any card.");
        }

        if (!ct.available) {
            throw new IllegalArgumentException("The image with id '" + id + "' is not public yet.");
        }

        return dao.findById(id);
    }

    /**
     * Copies the id from the object returned by dao.save back onto this instance, so callers that
     * keep this object see the stored id.
     */
    Image save() {
        Image img = dao.save(this);
        this.id = img.id;
        return img;
    }

    static void deleteAll() {
        dao.deleteAll();
    }
}
