/*
 * Pairs a Profile with an optional ServerProfile. A null ServerProfile leaves both onlineState and
 * serverProfile null, and isOnline reports that case as offline.
 */
package platform.message.friend;

import platform.message.SkipInMessage;
import platform.model.entity.Profile;
import platform.model.entity.ServerProfile;

public class Person {
	public final Profile profile;
	public final ServerProfile.OnlineState onlineState;
	
	@SkipInMessage
	public final ServerProfile serverProfile;
	
	public Person(Profile profile, ServerProfile sp) {
		this.profile = profile;
		if (sp != null) {
			this.onlineState = sp.onlineState();
			this.serverProfile = sp;
		} else {
			this.onlineState = null;
			this.serverProfile = null;
		}
	}
	
	public boolean isOnline() {
		return onlineState != null;
	}
	
	/**
	 * With no online state this returns "OFFLINE"; otherwise it returns the enum constant's own
	 * name.
	 */
	public String getLocation() {
		if (onlineState == null) {
			return "OFFLINE";
		} else {
			return onlineState.name();
		}
	}
}
