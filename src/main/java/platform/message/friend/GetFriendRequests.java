/*
 * Returns the sender's pending friend requests. doHandle overwrites requests from FriendService
 * and replies with this message itself. The Profile constructor fills the list for any given
 * profile.
 */
package platform.message.friend;

import java.util.List;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.friend.FriendService;

public class GetFriendRequests extends FriendMessage {
	private List<Request> requests;
	
	public GetFriendRequests() {}
	public GetFriendRequests(Profile profile) {
		this.requests = FriendService.getPendingRequests(profile);
	}
	
	@Override
	public Message doHandle() {
		this.requests = FriendService.getPendingRequests(this.sender);
		return this;
	}
}
