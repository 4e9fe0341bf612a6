/*
 * Removes a friendship after checking the target name. It then posts a RemoveFriend notice to each
 * side, and each notice names the other party. The constructor that takes a name builds these
 * notices.
 */
package platform.message.friend;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.service.friend.FriendService;

public class RemoveFriend extends FriendMessage {
	private String profileName;
	
	public RemoveFriend() {}
	public RemoveFriend(String profileName) {
		this.profileName = profileName;
	}
	
	@Override
	public Message doHandle() {
		if (this.profileName == null) {
			throw new IllegalArgumentException("The profileName argument is missing.");
		} else if (this.profileName.isEmpty()) {
			throw new IllegalArgumentException("The profileName argument is empty.");
		}
		Profile toRemove = Profile.findByName(this.profileName);
		if (toRemove == null) {
			throw new IllegalArgumentException("The profile " + this.profileName + " doesn't exist.");
		}
		FriendService.removeFriend(this.sender, toRemove);
		// The target receives the sender's name and the sender receives the target's name, so each
		// side learns which friend was removed.
		MessageCenter.post(new RemoveFriend(this.sender.name), toRemove);
		MessageCenter.post(new RemoveFriend(toRemove.name), this.sender);
		return ok();
	}
}
