package platform.message.limited;

import platform.message.ReceivableMessage;

/**
 * Marks a receivable message related to limited play.
 * 
 */
public abstract class LimitedMessage extends ReceivableMessage {

}
