/*
 * Receivable request that deletes the sender's stored MessageEntity records of one type, which
 * must be present on the message.
 */
package platform.message.message;

import platform.message.ReceivableMessage;
import platform.model.entity.message.MessageEntity;

public class RemoveMessage extends ReceivableMessage {

    private MessageEntity.Type type;

    @Override
    public platform.message.Message handle() {
        // A missing type is rejected by throwing rather than by a fail reply, and nothing is
        // deleted.
        if (type == null) {
            throw new IllegalArgumentException("The type argument is missing.");
        }
        MessageEntity.deleteFor(sender, type);
        return null;
    }
}
