/*
 * Wraps a chat message as a battle effect.
 */
package battle.effect;

import platform.message.chat.ChatMessage;

public class ChatEffect extends Effect {

    public final ChatMessage message;

    public ChatEffect(ChatMessage message) {
        this.message = message;
    }
}
