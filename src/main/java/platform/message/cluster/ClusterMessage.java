/*
 * Abstract base for cluster messages; it adds nothing to ReceivableMessage.
 */
package platform.message.cluster;

import platform.message.ReceivableMessage;

public abstract class ClusterMessage extends ReceivableMessage {

}
