/*
 * Stores the chosen spectate permission in the sender's ProfileData, creating that record when
 * needed, and saves it.
 */
package platform.message.spectate;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.ProfileData;
import platform.service.spectate.SpectatePermission;

/**
 * Sets who may spectate the sender's future games.
 */
public class SpectateSetPermission extends ReceivableMessage {
    SpectatePermission permission;

    @Override
    public Message handle() {
        // A missing value fails before any lookup, so no ProfileData is created for it.
        if (permission == null) {
            return fail("Missing permission.");
        }
        ProfileData pd = ProfileData.findOrCreate(sender);
        pd.spectatePermission = permission;
        pd.save();
        return ok();
    }
}
