/*
 * Message wrapping a single friend Request in a public field.
 */
package platform.message.friend;

import platform.message.Message;

public class FriendRequestUpdate extends Message {
	public final Request request;
	public FriendRequestUpdate(Request request) {
		this.request = request;
	}
}
