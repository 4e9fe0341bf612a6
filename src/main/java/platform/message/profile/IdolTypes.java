/*
 * Replies with every idol type, read when the message object is built; handle returns the object
 * itself as the reply.
 */
package platform.message.profile;

import java.util.List;

import platform.message.Message;
import platform.model.entity.idol.IdolTypeEntity;

public class IdolTypes extends ProfileMessage {
    private final List<IdolTypeEntity> types = IdolTypeEntity.all();

    @Override
    public Message handle() {
        return this;
    }
}
