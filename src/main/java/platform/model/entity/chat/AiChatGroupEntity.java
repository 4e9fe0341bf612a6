/*
 * Read-only mapping of AI chat groups, where each row pairs a group id with one possible response
 * and may be tied to a robot name. find returns every response of a group that is either shared,
 * with a null robotName, or belongs to the robot named by the given profile.
 */
package platform.model.entity.chat;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.Profile;

@Entity
@Table(name = "ai_chat_groups")
@IdClass(AiChatGroupId.class)
@NamedQuery(name = "AiChatGroupEntity.findForProfile", query = "SELECT g FROM AiChatGroupEntity g WHERE g.id=? AND (g.robotName=? OR g.robotName IS NULL)")
public class AiChatGroupEntity extends BaseEntity<AiChatGroupId>
{
    //********* DAO methods ***************
    private static Dao<AiChatGroupEntity, AiChatGroupId> dao = new Dao<AiChatGroupEntity, AiChatGroupId>() {};
    /**
     * id and response together form the key, so one group holds many responses.
     */
    @Id public String id;
    @Id public String response;
    @Column(name = "robot_name") public String robotName;
    
    
    public static List<AiChatGroupEntity> all() {
        return dao.findAll();
    }
    
    
    //********* Java Object methods ***************
    private AiChatGroupEntity() {
        
    }
    @Override
    public AiChatGroupId id() {
        return new AiChatGroupId(id, response);
    }
    /**
     * Binds groupId to the first ? and profile.name to the second.
     */
    public static List<AiChatGroupEntity> find(String groupId, Profile profile) {
        return dao.findByNamedQuery("AiChatGroupEntity.findForProfile", groupId, profile.name);
    }
}
