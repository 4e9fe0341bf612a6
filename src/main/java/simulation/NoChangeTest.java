/*
 * Replays fixed-seed AI-versus-AI games between named robot decks and compares each game's rounded
 * dummy score with a hard-coded expected value. It prints a warning when the two differ, along
 * with per-game timing. basicTest calls the play overloads in groups. The four-score overload
 * expands a difficulty prefix into four mirror matches on growth, order, energy and decay decks,
 * with seeds 5 to 8. The six-argument overload seeds the random source, loads the profiles and
 * borrowed decks, builds both robots, runs the game and reports. totalMs sums the game time across
 * calls and is printed after each group.
 */
package simulation;

import battle.Deck;
import battle.Game;
import battle.GameFactory;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.AiModules;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.profile.AiRobot;
import battle.ai.util.AiUtil;
import battle.util.RandomUtil;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;
import platform.util.ProfileUtil;

import test.BaseTest;

public class NoChangeTest extends BaseTest {
	/**
	 * This test verifies that no changes have been made which impacts AI robot performance.
	 */
	public static void main(String[] args) {
		NoChangeTest test = new NoChangeTest();
		test.basicTest();
	}
	
	/**
	 * Holds the summed wall-clock time of every game run since the last reset, so each printed
	 * total covers only its own group of plays.
	 */
	private int totalMs = 0;
	
	public void basicTest() {
		System.out.println("-- RobotEasy, RobotMedium and RobotHard");
		
		// The four scores are expected for the growth, order, energy and decay mirrors in that
		// order. For example, "easy" with seed 5 plays easy_growth_1 against itself and expects
		// -4019.
		play("Robot", "easy", -4019, -4430, -7444, -1278, AiDifficulty.EASY);
		play("Robot", "medium", -10540, 1709, 7992, 23079, AiDifficulty.MEDIUM);
		play("Robot", "hard", -10820, -10552, -10294, 10415, AiDifficulty.HARD);

		System.out.println("Total ms: " + totalMs);
		totalMs = 0;
		
		System.out.println("-- Easy new cards");
		
		play("Robot", "decay", "exp_growth", 10762, AiDifficulty.EASY, 100);
		play("Robot", "exp_growth", "exp_growth", -1500, AiDifficulty.EASY, 50);
		play("Robot", "exp_energy", "exp_energy", -13573, AiDifficulty.EASY, 51);
		play("Robot", "exp_order", "exp_order", 4929, AiDifficulty.EASY, 52);
		
		System.out.println("-- Medium new cards");
		
		play("Robot", "decay", "exp_order", 4980, AiDifficulty.MEDIUM, 101);
		play("Robot", "exp_order", "exp_growth", 20061, AiDifficulty.MEDIUM, 53);
		play("Robot", "exp_growth", "exp_energy", -4487, AiDifficulty.MEDIUM, 54);
		play("Robot", "exp_energy", "exp_order", 4975, AiDifficulty.MEDIUM, 55);
		
		System.out.println("-- Hard new cards");

		play("Robot", "decay", "exp_energy", 10883, AiDifficulty.HARD, 102);
		play("Robot", "exp_energy", "exp_growth", 17114, AiDifficulty.HARD, 56);
		play("Robot", "exp_order", "exp_energy", -7683, AiDifficulty.HARD, 57);
		play("Robot", "exp_growth", "exp_order", -10710, AiDifficulty.HARD, 58);

		System.out.println("Total ms: " + totalMs);
	}
	
	/**
	 * Builds deck names as prefix plus "_growth_1" and so on, and uses the same deck on both
	 * sides.
	 */
	private void play(String robotName, String difficulty, int gs, int os, int es, int ds, AiDifficulty diff) {
		play(robotName, difficulty+"_growth_1", difficulty+"_growth_1", gs, diff, 5);
		play(robotName, difficulty+"_order_1", difficulty+"_order_1", os, diff, 6);
		play(robotName, difficulty+"_energy_1", difficulty+"_energy_1", es, diff, 7);
		play(robotName, difficulty+"_decay_1", difficulty+"_decay_1", ds, diff, 8);
	}
	
	private void play(String robotName, String deckName1, String deckName2, int expectedScore, AiDifficulty diff, int seed) {
		// Seeding comes before everything else in the play so that repeated runs give the same
		// game, which the fixed expected scores depend on.
		RandomUtil.setSeed(seed);

		Profile profile1 = ProfileUtil.findSystemProfile(utName(1));
		Profile profile2 = ProfileUtil.findSystemProfile(utName(2));
		
		Profile deckProfile = ProfileUtil.findSystemProfile(robotName);
		
		// Both decks are looked up under robotName's profile, but they are borrowed onto the two
		// unit-test profiles that play them.
		Deck deck1 = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckName1), profile1);
		Deck deck2 = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckName2), profile2);
		
		AiModules ai = new DefaultAiFactory().create(diff);
		AiRobot user1 = new AiRobot(profile1, diff, ai);
		// Each robot gets its own AiModules from a separate factory call rather than sharing one
		// instance.
		AiRobot user2 = new AiRobot(profile2, diff, new DefaultAiFactory().create(diff));
		
		// An invalid deck is only reported; the game is still played with it.
		if (!DeckUtil.validate(deck1.getCards()).isEmpty()) {
			System.out.println("Deck " + deckName1 + " is not valid.");
		}
		
		if (!DeckUtil.validate(deck2.getCards()).isEmpty()) {
			System.out.println("Deck " + deckName2 + " is not valid.");
		}
		
		Dao.safeCloseEntityManager();
		
		// Only createDebugGame is timed; the game is read as finished right after it returns, so
		// this span covers the whole game.
		long before = System.currentTimeMillis();
		Game game = GameFactory.createDebugGame(user1, user2, deck1, deck2, seed, "starts(P1);");
		long after = System.currentTimeMillis();

		Dao.safeCloseEntityManager();
		
		long passed = after - before;

		// Integer division truncates, so 1234 ms over 20 turns reports 61 ms per turn.
		long perTurn = passed/game.getTurn();
		// Math.round returns a whole number, so comparing it with the int expectation is exact.
		// For example, a raw score of -4019.4 becomes -4019 and matches.
		double lastScore = Math.round(AiUtil.getDummyScoreForGame(game));
		
		String msg = "REPORT:" + robotName + " - " + deckName1 +
				" Expected " + expectedScore + " got " + (int)lastScore +
				" time per turn: " + perTurn + "ms (" + game.getTurn() + " turns) total " + passed + " ms";
		
		// A mismatch only adds a warning to the printed line; nothing fails or stops the run.
		if (lastScore != expectedScore) {
			msg += " WARNING SCORE HAS CHANGED, IS THIS INTENDED?";
		}

		totalMs += passed;
		
		System.out.println(msg);
	}
}
