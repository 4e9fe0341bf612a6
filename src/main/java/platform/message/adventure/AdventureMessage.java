package platform.message.adventure;

import platform.message.ReceivableMessage;

/**
 * Messages for managing an adventure.
 */
public abstract class AdventureMessage extends ReceivableMessage {
}
