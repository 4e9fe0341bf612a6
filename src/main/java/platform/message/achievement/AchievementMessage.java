/*
 * Common base for achievement requests from clients; it adds nothing to ReceivableMessage.
 */
package platform.message.achievement;

import platform.message.ReceivableMessage;

public abstract class AchievementMessage extends ReceivableMessage {
}
