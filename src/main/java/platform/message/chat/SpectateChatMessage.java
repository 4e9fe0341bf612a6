/*
 * Handles chat among spectators by posting it to the profiles SpectateService lists as watching
 * the same game as the sender.
 */
package platform.message.chat;

import platform.message.Message;
import platform.service.MessageCenter;
import platform.service.spectate.SpectateService;

public class SpectateChatMessage extends ChatMessage {

    public boolean fromPlayer;

    public SpectateChatMessage() {

    }

    public SpectateChatMessage(String from, String text) {
        this.from = from;
        this.text = text;
    }

    @Override
    public Message handleChatMessage() {
        // No reply is returned; this post is the delivery.
        MessageCenter.post(this, SpectateService.getSpectatorsForSameGame(sender));
        return null;
    }
}
