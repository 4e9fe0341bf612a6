/*
 * Plays 30 medium-AI mirror matches for every deck name listed for the hard robot profile and
 * counts how often the white player wins. It reports per deck and in total. basicTest turns off AI
 * logging and loops over the deck names. test(deck) resets the per-deck counters, runs the seeded
 * games and adds the counters to the running totals. test(deck, i) builds and plays one game and
 * bumps whiteWin or blackWin. The per-deck fields must be reset before each deck, which test(deck)
 * does.
 */
package simulation;

import battle.Deck;
import battle.Game;
import battle.GameFactory;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.AiModules;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.profile.AiRobot;
import battle.ai.util.AiLog;

import java.util.List;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;
import platform.util.ProfileUtil;

import test.BaseTest;

public class StartHandTest extends BaseTest {
	/**
	 * The purpose of this test to simulate a massive number of games starting
	 * with each player drawing his or her own starting hand. The purpose
	 * is to see if the first sift has an impact.
	 */
	public static void main(String[] args) {
		StartHandTest test = new StartHandTest();
		test.basicTest();
	}
	
	public double whiteWin = 0;
	public double blackWin = 0;
	
	public double totalWhiteWin = 0;
	public double totalBlackWin = 0;
	
	public void basicTest() {
		System.out.println("Starting hands: P1: 4 - P2: 4 + sift(6)");
		
		// Debug and fine AI logging are switched off so that thousands of games don't flood the
		// output.
		AiLog.logDebugEnabled = false;
		AiLog.logFineEnabled = false;
		
		List<String> decks = DeckEntity.findNamesFor(ProfileUtil.findRobotHard());
		for (String deck : decks) {
			test(deck);
		}
		System.out.println("Total white wins: " + totalWhiteWin);
		System.out.println("Total black wins: " + totalBlackWin);
		System.out.println("White win percent: " + totalWhiteWin/(totalWhiteWin+totalBlackWin));
	}
	
	private void test(String deckName) {
		// Number of games played per deck; each uses a seed derived from its index.
		int n = 30;
		blackWin = 0;
		whiteWin = 0;
		for (int i = 0; i < n; i++) {
			test(deckName, i);
		}
		totalBlackWin += blackWin;
		totalWhiteWin += whiteWin;
		// percent is a fraction between 0 and 1. For example, 18 white wins out of 30 prints 0.6.
		double percent = whiteWin/(whiteWin+blackWin);
		System.out.println("Deck " + deckName + " white wins " + whiteWin + "/" + (whiteWin+blackWin) + " " + percent + "%");
	}
	
	private void test(String deckA, int i) {
		Profile profile1 = ProfileUtil.findSystemProfile(utName(1));
		Profile profile2 = ProfileUtil.findSystemProfile(utName(2));

		Profile deckProfile = ProfileUtil.findSystemProfile("RobotHard");

		Deck devDeck = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckA), profile1);
		Deck defDeck = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckA), profile2);

		AiDifficulty diff = AiDifficulty.MEDIUM;
		AiModules devAi = new DefaultAiFactory().create(diff);
		AiRobot user1 = new AiRobot(profile1, diff, devAi);
		
		AiModules ai = new DefaultAiFactory().create(diff);
		AiRobot user2 = new AiRobot(profile2, diff, ai);
		
		Dao.safeCloseEntityManager();

		// Seeds are 7917*i+13, so i=0 gives 13 and i=1 gives 7930. Every deck sees the same 30
		// seeds, and the empty script adds no setup.
		Game game = GameFactory.createDebugGame(user1, user2, devDeck, defDeck, 7917*i+13, "");

		Dao.safeCloseEntityManager();
				
		// The winner is classed by board colour; any winner whose colour differs from the white
		// player's is counted as black.
		if (game.winner().board.color.equals(game.whitePlayer().board.color)) {
			whiteWin++;
		}
		else {
			blackWin++;
		}
	}
}
