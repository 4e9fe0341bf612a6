/*
 * Admin command that lists deck names, one per line under a 'Decks:' header, either for the sender
 * or for a system profile named as the only argument.
 */
package platform.cli.admin;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.util.ProfileUtil;

public class ListDecks extends AdminCliCommand {

	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		Profile profile = sender;
		// Any argument count other than one, including zero or two, lists the sender's own decks.
		if (args.size() == 1) {
			profile = ProfileUtil.findSystemProfile(args.get(0));
		}
		StringBuilder response = deckList(profile);

		return new CliResponse(true, response.toString());
	}

	/**
	 * When the profile has no decks, the result is just the header line.
	 */
	private StringBuilder deckList(Profile profile) {
		StringBuilder response = new StringBuilder();
		response.append("Decks:").append("\n");
		for (String deck : DeckEntity.findNamesFor(profile)) {
			response.append(" - ").append(deck).append("\n");
		}
		return response;
	}

	@Override
	public String getAction() {
		return "decks";
	}

	@Override
	public String usage() {
		return "/decks or /decks robot";
	}

	@Override
	public String description() {
		return "List either your decks or the Robots decks.";
	}

}
