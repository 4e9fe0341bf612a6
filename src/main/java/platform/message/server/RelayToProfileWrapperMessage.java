package platform.message.server;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.service.UserRegistry;

/**
 * A relayed message for one profile; it is sent to that profile if it is signed in here.
 */
public class RelayToProfileWrapperMessage extends RelayWrapperMessage {

    /**
     * Looked up only among profiles signed in on this server.
     */
    Integer toProfileId;

    public RelayToProfileWrapperMessage(Message message, Integer toProfileId) {
        super(message);
        this.toProfileId = toProfileId;
    }

    /**
     * Posts the wrapped message instead of handling it. If the profile is not here, it is dropped.
     */
    @Override
    protected void relay(Message msg) {
        Profile p = UserRegistry.profileFor(toProfileId);
        if (p != null) {
            MessageCenter.post(msg, p);
        }
    }
}
