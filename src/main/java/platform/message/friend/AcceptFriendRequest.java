/*
 * Accepts a friend request on behalf of the message's sender through FriendService, then sends out
 * the resulting request update.
 */
package platform.message.friend;

import platform.message.Message;
import platform.service.friend.FriendRequest;
import platform.service.friend.FriendService;

public class AcceptFriendRequest extends FriendMessage {
	private String requestId;
	@Override
	public Message doHandle() {
		// A null or empty requestId throws before any service call, so nothing is accepted or
		// sent.
		if (this.requestId == null) {
			throw new IllegalArgumentException("The requestId argument is missing.");
		} else if (this.requestId.isEmpty()) {
			throw new IllegalArgumentException("The requestId argument is empty.");
		}
		FriendRequest request = FriendService.acceptFriend(sender, requestId);
		FriendService.sendFriendRequestUpdate(request);
		return null;
	}
}
