/*
 * Outgoing message carrying a MessageEntity type; it extends the platform Message class that has
 * the same simple name.
 */
package platform.message.message;

import platform.model.entity.message.MessageEntity;

public class Message extends platform.message.Message {

    private MessageEntity.Type type;

    public Message(MessageEntity.Type type) {
        this.type = type;
    }
}
