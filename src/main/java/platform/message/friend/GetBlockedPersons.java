/*
 * Returns the sender's blocked list. doHandle overwrites blocked with the FriendService result and
 * replies with this same message. The Profile constructor fills the list for any given profile.
 */
package platform.message.friend;

import java.util.List;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.friend.FriendService;

public class GetBlockedPersons extends FriendMessage {
	private List<String> blocked;
	
	public GetBlockedPersons() {}
	public GetBlockedPersons(Profile profile) {
		this.blocked = FriendService.getBlockedPersons(profile);
	}
	
	@Override
	public Message doHandle() {
		this.blocked = FriendService.getBlockedPersons(this.sender);
		return this;
	}
}
