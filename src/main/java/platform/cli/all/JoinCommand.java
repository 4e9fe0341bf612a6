/*
 * Puts the sender into a chat room by building a RoomEnter message with the sender and the room
 * name and passing it to MessageCenter. It takes exactly one argument, and its description says an
 * unknown room name is created.
 */
package platform.cli.all;

import java.util.List;

import platform.cli.AbstractCliCommand;
import platform.message.chat.CliResponse;
import platform.message.room.RoomEnter;
import platform.model.entity.Profile;
import platform.service.MessageCenter;

public class JoinCommand extends AbstractCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		// Exactly one argument is required, so a room name containing spaces, which splits into
		// several arguments, is rejected.
		if(args.size() != 1) return new CliResponse(false, getAction() + " takes <roomName> as argument.");
		String roomName = args.get(0);
		joinRoom(sender, roomName);
		// The success text is returned as soon as the message is handed off; it does not reflect
		// what RoomEnter handling did.
		return new CliResponse(true, "Joined room: " + roomName);
	}

	private void joinRoom(Profile sender, String roomName) {
		RoomEnter join = new RoomEnter();
		join.sender = sender;
		join.roomName = roomName;
		MessageCenter.receive(join);
	}

	@Override
	public boolean respondsTo(String action) {
		// Both "join" and "j" match regardless of case.
		return action.equalsIgnoreCase(getAction()) || action.equalsIgnoreCase("j");
	}

	@Override
	public String getAction()  {
		return "join";
	}

	@Override
	public String usage() {
		return "/join <roomName> or /j <roomName>";
	}

	@Override
	public String description() {
		return "Joins the given room in the chat, or creates and joins the room if it didn't already exist.";
	}

	@Override
	public boolean usableBy(Profile.AdminRole adminRole) {
		return true;
	}
}
