/*
 * Answers every request with a fixed, empty status list in the feed field.
 */
package platform.message.lobby;

import platform.message.Message;

public class GetTwitterFeed extends LobbyMessage {

    public String feed;

    @Override
    public Message handle() {
        feed = "{statuses:[]}";
        return this;
    }
}
