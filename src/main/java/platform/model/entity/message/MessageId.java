/*
 * Composite key of profile id and message type used by MessageEntity. Two keys are equal when both
 * parts are equal, and hashCode mixes the same two parts.
 */
package platform.model.entity.message;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class MessageId implements Serializable {

    Integer profileId;
    MessageEntity.Type type;

    public MessageId() {
    }

    public MessageId(Integer profileId, MessageEntity.Type type) {
        this.profileId = profileId;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MessageId)) {
            return false;
        }
        MessageId other = (MessageId) obj;
        return profileId.equals(other.profileId) && type.equals(other.type);

    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Starting from 7, the result is 83 * (83 * 7 + profileId hash) + type hash.
        hash = 83 * hash + this.profileId.hashCode();
        hash = 83 * hash + this.type.hashCode();
        return hash;
    }

}
