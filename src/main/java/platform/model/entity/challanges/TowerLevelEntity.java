/*
 * Maps tower levels, each pairing a Type (trial, tutorial or daily) with a Difficulty, plus
 * display text, a deck name, a setup pipe id and a sort key. Levels are listed in full, read by
 * id, or looked up by their type and difficulty pair through a named query. Difficulty is also the
 * enum TowerDailyEntity stores, so its constant names are written as strings in both tables.
 */
package platform.model.entity.challanges;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "tower_levels")
@NamedQueries({
    @NamedQuery(name = "TowerLevelEntity.find", query = "SELECT te FROM TowerLevelEntity te WHERE te.type=? AND te.levelDifficulty=?"),
})
public class TowerLevelEntity extends BaseEntity<Integer> {
    // Stored by name through EnumType.STRING, so constants can be reordered freely but renaming
    // one leaves existing rows unmatched.
    public enum Difficulty { TUTORIAL, EASY, MEDIUM, HARD};
    // Type has its own TUTORIAL constant apart from Difficulty.TUTORIAL; isTutorial checks the
    // type field, not the difficulty.
    public enum Type { TRIAL, TUTORIAL, DAILY }
    //********* DAO methods ***************
    private static Dao<TowerLevelEntity, Integer> dao = new Dao<TowerLevelEntity, Integer>() {};
    @Id Integer id;
    @Column(name = "setup_pipe_id") Integer setupPipeId;
    String name;
    @Column(name = "deck_name") String deckName;
    @Enumerated(EnumType.STRING) Difficulty levelDifficulty;
    @Enumerated(EnumType.STRING) Type type;
    String description;
    String flavour;
    @Column(name = "sort_id") Float sortId;
    
    
    public static List<TowerLevelEntity> all() {
        return dao.findAll();
    }
    public static TowerLevelEntity find(int levelId) {
        return dao.findById(levelId);
    }
    // Positional parameters bind in order, type to the first ? and difficulty to the second.
    public static TowerLevelEntity find(Type type, Difficulty difficulty) {
        return dao.findOneByNamedQuery("TowerLevelEntity.find", type, difficulty);
    }
    
    
    //********* Java Object methods ***************
    @Override
    public Integer id() {
        return id;
    }
    public Integer setupPipeId() {
        return setupPipeId;
    }
    public String name() {
        return name;
    }
    public String deckName() {
        return deckName;
    }
    public String description() {
        return description;
    }
    public Difficulty levelDifficulty() {
        return levelDifficulty;
    }
    public String flavour() {
        return flavour;
    }
    // isMedium and isHard compare the difficulty by identity; a null levelDifficulty makes both
    // false.
    public boolean isMedium() {
        return levelDifficulty == Difficulty.MEDIUM;
    }
    public boolean isHard() {
        return levelDifficulty == Difficulty.HARD;
    }
    public boolean isTutorial() {
        return type == Type.TUTORIAL;
    }
    public Type type() {
        return type;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public Float sortId() {
        return sortId;
    }
}
