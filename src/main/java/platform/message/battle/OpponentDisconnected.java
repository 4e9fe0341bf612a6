/*
 * Carries the disconnected opponent's profile name and a millisecond timestamp taken when this
 * message object is built.
 */
package platform.message.battle;

import platform.message.Message;
import platform.model.entity.Profile;

/**
 * The opponent disconnected.
 */
public class OpponentDisconnected extends Message {
	long time = System.currentTimeMillis();
	String name;

	@SuppressWarnings("SameParameterValue")
	public OpponentDisconnected(Profile profile) {
		this.name = profile.name;
	}
}
