/*
 * Read-only mapping of AI chat rules, keyed by effect and criteria, each carrying a probability
 * and a chat group id. The only query loads every row at once through the shared dao.
 */
package platform.model.entity.chat;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;

@Entity
@Table(name = "ai_chat_rules")
@IdClass(AiChatRuleId.class)
public class AiChatRuleEntity extends BaseEntity<AiChatRuleId>
{
    //********* DAO methods ***************
    private static Dao<AiChatRuleEntity, AiChatRuleId> dao = new Dao<AiChatRuleEntity, AiChatRuleId>() {};
    @Id public String effect;
    @Id public String criteria;
    public double probability;
    @Column(name = "group_id") public String groupId;
    
    
    public static List<AiChatRuleEntity> all() {
        return dao.findAll();
    }
    
    
    //********* Java Object methods ***************
    private AiChatRuleEntity() {
        
    }
    /**
     * Builds a new AiChatRuleId from the two key fields on each call, so equality goes through
     * AiChatRuleId.equals.
     */
    @Override
    public AiChatRuleId id() {
        return new AiChatRuleId(effect, criteria);
    }
}
