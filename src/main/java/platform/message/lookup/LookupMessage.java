/*
 * Abstract base for lookup messages, adding nothing to ReceivableMessage.
 */
package platform.message.lookup;

import platform.message.ReceivableMessage;

public abstract class LookupMessage extends ReceivableMessage {
}
