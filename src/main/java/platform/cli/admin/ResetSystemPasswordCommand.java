/*
 * Admin command that passes its single argument, with the casing kept in argsUnchanged, to
 * AccountEntity.setSystemPassword.
 */
package platform.cli.admin;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.account.AccountEntity;

public class ResetSystemPasswordCommand extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		if (args.size() != 1)
			return new CliResponse(false, "Illegal number of arguments.");

		// The success response does not depend on any result from this call.
		AccountEntity.setSystemPassword(argsUnchanged.get(0));
		return new CliResponse(true, "Successfully reset the system password.");
	}

	@Override
	public String getAction() {
		return "resetSystemPassword";
	}

	@Override
	public String usage() {
		return "/resetSystemPassword password";
	}

	@Override
	public String description() {
		return "Resets the system password used by all bots and DeckTemplate.";
	}

}
