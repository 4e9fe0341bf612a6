/*
 * Shared base for the profile request messages; it adds nothing to ReceivableMessage.
 */
package platform.message.profile;

import platform.message.ReceivableMessage;

public abstract class ProfileMessage extends ReceivableMessage {
}
