/*
 * Catalogue of adventure mob types with their deck, gold reward range and card type, listed
 * through findAll(). Unlike the other entities here it does not extend BaseEntity.
 */
package platform.model.entity.adventure;

import battle.ai.factory.AiDifficulty;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import platform.model.entity.Dao;

@Entity
@Table(name = "adventure_mob_types")
public class AdventureMobTypeEntity {
    public static List<AdventureMobTypeEntity> findAll() {
        return dao.findAll();
    }
    
    private static Dao<AdventureMobTypeEntity, Short> dao = new Dao<AdventureMobTypeEntity, Short>() {
    };
    
    @Id
    public Short id;
    public String name;
    private String difficulty;
    public String deck;
    @Column(name = "min_gold_reward")
    public int minGoldReward;
    @Column(name = "max_gold_reward")
    public int maxGoldReward;
    @Column(name = "card_type_id")
    public long cardTypeId;
    
    /**
     * Upper-cases the stored name before valueOf, so the column may hold any case of the
     * constant's name. Any other text throws IllegalArgumentException, and a null column throws
     * NullPointerException.
     */
    public AiDifficulty getDifficulty(){
        return AiDifficulty.valueOf(difficulty.toUpperCase());
    }
}
