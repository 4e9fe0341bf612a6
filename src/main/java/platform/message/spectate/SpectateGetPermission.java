/*
 * Replies with itself, filled with the sender's spectate permission from their ProfileData, which
 * is created if the sender has none.
 */
package platform.message.spectate;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.ProfileData;
import platform.service.spectate.SpectatePermission;

public class SpectateGetPermission extends ReceivableMessage {
    SpectatePermission permission;

    @Override
    public Message handle() {
        permission = ProfileData.findOrCreate(sender).spectatePermission;
        return this;
    }
}
