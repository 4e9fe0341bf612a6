/*
 * Shared receivable base type for the tower request messages GetTowerInfo and GetTutorialInfo.
 */
package platform.message.tower;

import platform.message.ReceivableMessage;

public abstract class TowerMessage extends ReceivableMessage {
}
