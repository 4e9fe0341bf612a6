/*
 * Pits pairs of named template decks against each other with two medium default AI robots. For
 * each pairing it prints how many of 100 seeded games the first deck won. Game i seeds RandomUtil
 * with i + 1 and passes the same number to the game factory, so every pairing replays the same
 * seeds. The shared fields wins and loses are reset at the start of each pairing and updated by
 * each single-game call.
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
import battle.util.RandomUtil;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;
import platform.util.ProfileUtil;

import test.BaseTest;

public class DeckVsDeckTest extends BaseTest {

    public static void main(String[] args) {
        DeckVsDeckTest a = new DeckVsDeckTest();
        a.basicTest();
    }

    public double wins = 0;
    public double loses = 0;

    public void basicTest() {
        AiLog.logDebugEnabled = false;
        AiLog.logFineEnabled = false;

        test("Decay Starter", "Order Starter");
        test("Decay Starter", "Growth Starter");
        test("Decay Starter", "Energy Starter");
        test("Growth Starter", "Energy Starter");
        test("Growth Starter", "Order Starter");
        test("Energy Starter", "Order Starter");

    }

    private void test(String deckName) {
        test(deckName, "order_1");
        test(deckName, "growth_1");
        test(deckName, "decay_1");
        test(deckName, "energy_1");
    }

    private void test(String deckName1, String deckName2) {

        loses = 0;
        wins = 0;
        int n = 100;
        for (int i = 0; i < n; i++) {
            test(deckName1, deckName2, i);
        }
        // This is a fraction, not a percentage. For example, 62 wins and 38 losses give 0.62.
        double percent = wins / (wins + loses);

        System.out.println("Deck " + deckName1 + " VS " + deckName2 + " wins " + wins + "/" + (wins + loses) + " " + percent
                + "%");
    }

    private void test(String deckA, String deckB, int i) {

        RandomUtil.setSeed(i + 1);

        Profile profile1 = ProfileUtil.findSystemProfile(utName(1));
        Profile profile2 = ProfileUtil.findSystemProfile(utName(2));

        // Both decks are looked up by name under the "DeckTemplate" system profile and lent to the
        // two test profiles. Each side therefore plays the deck named for it.
        Profile deckProfile = ProfileUtil.findSystemProfile("DeckTemplate");

        Deck devDeck = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckA), profile1);
        Deck defDeck = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckB), profile2);

        AiDifficulty diff = AiDifficulty.MEDIUM;

        AiModules devAi = new DefaultAiFactory().create(diff);
        AiRobot user1 = new AiRobot(profile1, diff, devAi);

        AiModules ai = new DefaultAiFactory().create(diff);
        AiRobot user2 = new AiRobot(profile2, diff, ai);

        // The entity manager is closed after all lookups and AI setup, and before the game is
        // created.
        Dao.closeEntityManager();

        // The winner is read straight after creation, so this call yields a finished game.
        Game game = GameFactory.createDebugGame(user1, user2, devDeck, defDeck, i + 1, null);

        // Any result other than user1's robot winning, including another winner value, is counted
        // as a loss.
        if (game.winner().profile == user1) {
            wins++;
        } else {
            loses++;
        }
    }

}
