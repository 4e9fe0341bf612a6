/*
 * Returns the sender's friends as Person entries. doHandle overwrites friends from FriendService
 * and sends back this message. The Profile constructor fills the list for a given profile.
 */
package platform.message.friend;

import java.util.List;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.friend.FriendService;

public class GetFriends extends FriendMessage {
	private List<Person> friends;
	
	public GetFriends() {}
	public GetFriends(Profile profile) {
		this.friends = FriendService.getFriends(profile);
	}
	
	@Override
	public Message doHandle() {
		this.friends = FriendService.getFriends(this.sender);
		return this;
	}
}
