package platform.message.battle.server;

import platform.message.ReceivableMessage;

/**
 * Messages related to battle. These services do not actually play a part in
 * playing a game once matched against another player.
 */
public abstract class BattleServerMessage extends ReceivableMessage {
}
