/*
 * Message wrapping a single Person in the private friend field.
 */
package platform.message.friend;

import platform.message.Message;

public class FriendUpdate extends Message {
	private final Person friend;
	
	public FriendUpdate(Person friend) {
		this.friend = friend;
	}
}
