/*
 * Unblocks a named profile for the sender. doHandle checks the name, resolves it to a Profile and
 * passes both to FriendService, and answers ok. Any invalid input throws IllegalArgumentException,
 * which FriendMessage turns into a fail reply.
 */
package platform.message.friend;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.friend.FriendService;

public class UnblockPerson extends FriendMessage {
	private String profileName;
	
	public UnblockPerson() {}
	public UnblockPerson(String profileName) {
		this.profileName = profileName;
	}
	
	@Override
	public Message doHandle() {
		if (this.profileName == null) {
			throw new IllegalArgumentException("The profileName argument is missing.");
		} else if (this.profileName.isEmpty()) {
			throw new IllegalArgumentException("The profileName argument is empty.");
		}
		// A name that matches no profile yields null, so it is rejected before FriendService is
		// called.
		Profile profile = Profile.findByName(this.profileName);
		if (profile == null) {
			throw new IllegalArgumentException("The profile " + this.profileName + " doesn't exist.");
		}
		FriendService.unblockPerson(this.sender, profile);
		return ok();
	}
}
