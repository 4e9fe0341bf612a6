package platform.message.card;

import platform.message.ReceivableMessage;

/**
 * Base class for card related messages.
 */
public abstract class CardMessage extends ReceivableMessage {
}
