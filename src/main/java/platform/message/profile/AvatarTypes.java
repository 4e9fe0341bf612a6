/*
 * Replies with every avatar type, loaded when the message object is built; handle returns the
 * object itself as the reply.
 */
package platform.message.profile;

import java.util.List;

import platform.message.Message;
import platform.model.entity.avatar.AvatarTypeEntity;

public class AvatarTypes extends ProfileMessage {
    List<AvatarTypeEntity> types = AvatarTypeEntity.all();

    @Override
    public Message handle() {
        return this;
    }
}
