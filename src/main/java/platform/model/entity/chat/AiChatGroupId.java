/*
 * Composite key for AiChatGroupEntity, matching its two @Id fields. Two keys are equal when both
 * the id and the response strings are equal.
 */
package platform.model.entity.chat;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class AiChatGroupId implements Serializable {
    String id;
    String response;
    
    public AiChatGroupId() {}
    public AiChatGroupId(String id, String response) {
        this.id = id;
        this.response = response;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof AiChatGroupId)) return false;
        AiChatGroupId other = (AiChatGroupId) obj;
        return id.equals(other.id) && response.equals(other.response);
    }
    @Override
    public int hashCode() {
        // Uses the same 7 and 83 scheme as the other keys; both strings must be non-null because
        // their hashCode is called directly.
        int hash = 7;
        hash = 83 * hash + id.hashCode();
        hash = 83 * hash + response.hashCode();
        return hash;
    }
}
