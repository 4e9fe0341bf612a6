/*
 * Read-only catalogue of achievement definitions, loaded through a static Dao and held in the
 * read-only "Eternal" second-level cache. all() returns every row and find() returns one by its
 * short id. The group column is what AchievementUnlockEntity's countUnlocked query filters on.
 */
package platform.model.entity.achievement;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "achievement_types")
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Eternal")
public class AchievementTypeEntity extends BaseEntity<Short> {
    /**
     * Stored by constant name, so renaming a constant stops it matching rows that hold the old
     * name.
     */
    public enum PartType {
        EASY_AI,
        HARD_AI,
        MP_QUICK_RANKED
    }

    private static Dao<AchievementTypeEntity, Short> dao = new Dao<AchievementTypeEntity, Short>() {
    };

    @Id
    @GeneratedValue
    Short id;
    public String name;
    public String description;
    @Column(name = "gold_reward")
    public int goldReward;
    /**
     * Referenced as ate.group by the countUnlocked query in AchievementUnlockEntity.
     */
    Short group;
    @Column(name = "sort_id")
    Short sortId;
    @Enumerated(EnumType.STRING)
    @Column(name = "part_type")
    public PartType partType;
    @Column
    public String icon;

    public static List<AchievementTypeEntity> all() {
        return dao.findAll();
    }

    public static AchievementTypeEntity find(short typeId){
        return dao.findById(typeId);
    }

    @Override
    public Short id() {
        return id;
    }
}
