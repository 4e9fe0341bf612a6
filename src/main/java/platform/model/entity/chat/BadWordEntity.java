/*
 * Maintains the chat filter word list in bad_words, where allowed=0 marks a word as blocked and
 * hits counts matches. insert adds a word or re-blocks an existing one, allow lifts the block, and
 * incHits bumps the counter. all returns the blocked words as a set. Each method reads or writes
 * through queries rather than changing loaded entities.
 */
package platform.model.entity.chat;

import com.google.common.collect.Sets;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "bad_words")
@NamedQueries({
    @NamedQuery(name = "BadWordEntity.contains", query = "SELECT 1 FROM BadWordEntity WHERE word=?"),
    @NamedQuery(name = "BadWordEntity.allBad", query = "SELECT b FROM BadWordEntity b WHERE allowed=0"),
    @NamedQuery(name = "BadWordEntity.allow", query = "UPDATE BadWordEntity SET allowed=1 WHERE word=?"),
    @NamedQuery(name = "BadWordEntity.disallow", query = "UPDATE BadWordEntity SET allowed=0 WHERE word=?"),
    @NamedQuery(name = "BadWordEntity.incHits", query = "UPDATE BadWordEntity SET hits=hits+1 WHERE word=?")
})
public class BadWordEntity extends BaseEntity<String>
{
    //********* DAO methods ***************
    private static Dao<BadWordEntity, String> dao = new Dao<BadWordEntity, String>() {};
    @Id private String word;
    private int allowed;
    private int hits;
    
    
    public static void insert(String word) {
        // INSERT IGNORE is MySQL native SQL, so this line depends on that database. It reports 0
        // affected rows when the word key already exists.
        final int n = dao.entityManager().createNativeQuery("INSERT IGNORE INTO bad_words(word) VALUES (?)")
                .setParameter(1, word).executeUpdate();
        // Re-adding a known word sets allowed back to 0, so a word that had been allowed becomes
        // blocked again.
        if(n == 0) //the word already existed
            dao.entityManager().createNamedQuery("BadWordEntity.disallow")
                    .setParameter(1, word).executeUpdate();
    }
    public static void allow(String word) {
        dao.entityManager().createNamedQuery("BadWordEntity.allow")
                    .setParameter(1, word).executeUpdate();
    }
    // SELECT 1 returns one row per match. Since word is the key, a present word yields exactly one
    // row, hence the size()==1 test.
    public static boolean contains(String word) {
        return dao.entityManager().createNamedQuery("BadWordEntity.contains", Integer.class)
                .setParameter(1, word).getResultList().size() == 1;
    }
    public static void incHits(String word) {
        dao.entityManager().createNamedQuery("BadWordEntity.incHits")
                .setParameter(1, word).executeUpdate();
    }
    // Only rows with allowed=0 are collected; allowed words stay in the table but are left out of
    // the set.
    public static Set<String> all() {
        Set<String> words = Sets.newHashSet();
        for(BadWordEntity b : dao.findByNamedQuery("BadWordEntity.allBad")) {
            words.add(b.word);
        }
        return words;
    }
    
    
    //********* Java object methods
    @Override
    public String id() {
        return word;
    }
    
    public String word() {
        return word;
    }
    
}
