/*
 * Immutable record of one queued relay delivery: the target server address, the message and an
 * optional recipient profile.
 */
package platform.service.relay;

import platform.message.Message;

class RelayEvent {

    public final String ip;
    public final int port;
    public final Message message;
    public final Integer toProfileId;

    public RelayEvent(String ip, int port, Message message, Integer toProfileId) {
        this.ip = ip;
        this.port = port;
        this.message = message;
        this.toProfileId = toProfileId;
    }

}
