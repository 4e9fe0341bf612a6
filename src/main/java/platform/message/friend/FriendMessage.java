/*
 * Wraps friend handlers so that an IllegalArgumentException thrown by a subclass's doHandle is
 * logged and returned as a fail reply carrying its message.
 */
package platform.message.friend;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.util.LogUtil;

public abstract class FriendMessage extends ReceivableMessage {
	@Override
	public final Message handle() {
		try {
			return doHandle();
		} catch (IllegalArgumentException e) {
			LogUtil.game.info(e.getMessage());
			return fail(e.getMessage());
		}
	}
	
	public abstract Message doHandle();
}
