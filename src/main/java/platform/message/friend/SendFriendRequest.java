/*
 * Sends a friend request to a named profile. Restricted senders get a restricted fail reply. A bad
 * name throws IllegalArgumentException, which the base class reports. Otherwise FriendService
 * stores the request and sends out an update.
 */
package platform.message.friend;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.friend.FriendRequest;
import platform.service.friend.FriendService;
import platform.service.moderator.ModeratorService;

public class SendFriendRequest extends FriendMessage {
	private String profileName;
	
	public SendFriendRequest() {}
	public SendFriendRequest(String profileName) {
		this.profileName = profileName;
	}
	
	@Override
	public Message doHandle() {
		if (ModeratorService.isRestricted(this.sender)) {
			return restrictedFail();
		}
		if (this.profileName == null) {
			throw new IllegalArgumentException("The profileName argument is missing.");
		} else if (this.profileName.isEmpty()) {
			throw new IllegalArgumentException("The profileName argument is empty.");
		}
		Profile profile = Profile.findByName(this.profileName);
		if (profile == null) {
			throw new IllegalArgumentException("The profile " + this.profileName + " doesn't exist.");
		}
		// When the target has blocked the sender, no request is created. Both branches return
		// null, so the reply is the same whether or not a block exists.
		if (FriendService.hasBlocked(profile, this.sender)) {
			return null;
		} else {
			FriendRequest request = FriendService.requestFriend(this.sender, profile);
			FriendService.sendFriendRequestUpdate(request);
			return null;
		}
	}
}
