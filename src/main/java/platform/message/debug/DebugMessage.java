/*
 * Abstract base for debug messages; it adds nothing to ReceivableMessage.
 */
package platform.message.debug;

import platform.message.ReceivableMessage;

public abstract class DebugMessage extends ReceivableMessage {

}
