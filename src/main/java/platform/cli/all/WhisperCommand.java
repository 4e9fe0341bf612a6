/*
 * Sends a private whisper to another user through Whisper.whisper. The first argument is the
 * recipient, and the rest of the line is the message.
 */
package platform.cli.all;

import java.util.List;

import platform.cli.AbstractCliCommand;
import platform.cli.Cli;
import platform.message.chat.CliResponse;
import platform.message.chat.Whisper;
import platform.model.entity.Profile;

public class WhisperCommand extends AbstractCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		if(args.size() < 2) return new CliResponse(false, getAction() + " takes <username> <message> as arguments.");
		String username = args.get(0);
		// The self-whisper check ignores case, so any capitalisation of the sender's own name is
		// refused.
		if(username.equalsIgnoreCase(sender.name)) return new CliResponse(false, "You cannot whisper yourself.");

		// The message comes from argsUnchanged starting at index 1, not from args, so the first
		// word after the username starts the text.
		String message = getRemainingAsOne(argsUnchanged, 1);
		String error = Whisper.whisper(sender, username, message);
		// Whisper.whisper returns null when there is no error, and then the command returns no
		// reply.
		if (error == null) return null;
		// Otherwise the returned string is passed back to the user as a failed response.
		return new CliResponse(false, error);
	}

	@Override
	public boolean respondsTo(String action) {
		// Both "whisper" and "w" match regardless of case.
		return action.equalsIgnoreCase(getAction()) || action.equalsIgnoreCase("w");
	}

	@Override
	public String getAction()  {
		return "whisper";
	}

	@Override
	public String usage() {
		return "/whisper <username> <message> or /w <username> <message>";
	}

	@Override
	public String description() {
		return "Sends a whisper message to the given user.";
	}

	@Override
	public boolean usableBy(Profile.AdminRole adminRole) {
		return true;
	}

	@Override
	public boolean usableInLocation(Cli.UserLocation location) {
		return true;
	}
}
