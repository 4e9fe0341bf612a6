/*
 * Admin command that starts a single-player quick match between the sender and a named system
 * robot profile. handle checks the argument count and resolves the robot profile. It picks a
 * random robot deck when none is given and verifies that both decks exist. Then it builds a
 * PlaySinglePlayerQuickMatch, calls init on it and hands it to MessageCenter.receive.
 */
package platform.cli.admin;

import java.util.List;

import platform.message.chat.CliResponse;
import platform.message.play.PlaySinglePlayerQuickMatch;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.service.MessageCenter;
import platform.util.ProfileUtil;

public class ChallengeCommand extends AdminCliCommand {
	@Override
	public CliResponse handle(Profile sender, List<String> args, List<String> argsUnchanged) {
		// Two or three arguments are accepted: the player deck, the robot name and an optional
		// robot deck.
		if (args.size() < 2 || args.size() > 3) {
			return new CliResponse(false, getAction() + "Can't parse. " + usage());
		}

		String deckName = args.get(0);
		String robotName = args.get(1);

		String robotDeckName = args.size() >= 3 ? args.get(2) : null;

		Profile robotProfile = ProfileUtil.findSystemProfile(robotName);

		// getRandomDeck returns null when the robot profile has no decks, and that null goes on to
		// the existence check below.
		if (robotDeckName == null) {
			robotDeckName = getRandomDeck(robotProfile);
		}

		// Both decks are checked before any match is built, so a bad name on either side leaves
		// nothing started.
		if (!deckExists(sender, deckName) || !deckExists(robotProfile, robotDeckName)) {
			return new CliResponse(false, "One of the chosen decks does not exist");
		}

		challengeAi(sender, deckName, robotName, robotDeckName);
		return new CliResponse(true, "Challenged robot: " + robotName + " with deck: "
				+ deckName + ", robotDeck: " + robotDeckName);
	}

	private boolean deckExists(Profile profile, String deckName) {
		return DeckEntity.findFor(profile, deckName) != null;
	}

	private void challengeAi(Profile sender, String deckName, String robotName, String robotDeckName) {
		PlaySinglePlayerQuickMatch match = new PlaySinglePlayerQuickMatch(sender, deckName, robotName, robotDeckName);
		match.init();
		MessageCenter.receive(match);
	}

	@Override
	public boolean respondsTo(String action) {
		return action.equalsIgnoreCase(getAction()) || action.equalsIgnoreCase("cr"); //cr is alias for the command
	}

	@Override
	public String getAction() {
		return "challenge-robot";
	}

	@Override
	public String usage() {
		return "/cr <player deck> <robotName> <robotDeck (opt)> \n" +
				"/challenge-robot ...";
	}

	@Override
	public String description() {
		return "Challenges the AI allowing the player to choose which deck the AI will use.";
	}

	private String getRandomDeck(Profile profile) {
		List<String> decks = DeckEntity.findNamesFor(profile);
		if (decks.isEmpty()) {
			return null;
		}

		// Math.random() is in [0,1), so the index is always in 0..size-1; with 3 decks, a draw of
		// 0.9 gives index 2.
		return decks.get((int) (Math.random() * decks.size()));
	}

}
