/*
 * Measures the average game length for four robot decks. Each deck plays itself with two medium
 * default AIs over ten seeded games. Game i uses the seed 1000 * i + 1, that is 1, 1001, up to
 * 9001, for both RandomUtil and the game factory. The turn count halved is taken as the number of
 * rounds. The average over the ten games is printed as "deck;rounds".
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

public class MatchTimeTest extends BaseTest {

    public static void main(String[] args) {
        MatchTimeTest a = new MatchTimeTest();
        a.basicTest();
    }

    public double wins = 0;
    public double loses = 0;

    public void basicTest() {
        AiLog.logDebugEnabled = false;
        AiLog.logFineEnabled = false;
        test("growth_1");
        test("energy_1");
        test("order_1");
        test("decay_1");
    }

    private void test(String deckName) {
        int n = 10;
        int rounds = 0;
        for (int i = 0; i < 10; i++) {
            rounds += test(deckName, deckName, i);
        }
        // Integer division truncates. For example, a total of 127 rounds over ten games prints 12.
        rounds /= 10;

        System.out.println(deckName + ";" + rounds);
    }

    private int test(String deckName1, String deckName2, int i) {

        RandomUtil.setSeed(1000 * i + 1);

        Profile profile1 = ProfileUtil.findSystemProfile(utName(1));
        Profile profile2 = ProfileUtil.findSystemProfile(utName(2));

        // Both copies of the deck are looked up under the profile returned by findRobotHard.
        Profile deckProfile = ProfileUtil.findRobotHard();

        Deck devDeck = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckName1), profile1);
        Deck defDeck = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckName2), profile2);

        AiDifficulty diff = AiDifficulty.MEDIUM;

        AiModules devAi = new DefaultAiFactory().create(diff);
        AiRobot user1 = new AiRobot(profile1, diff, devAi);

        AiModules ai = new DefaultAiFactory().create(diff);
        AiRobot user2 = new AiRobot(profile2, diff, ai);

        Dao.closeEntityManager();

        Game game = GameFactory.createDebugGame(user1, user2, devDeck, defDeck, 1000 * i + 1, null);

        // Two turns are counted as one round. For example, 25 turns give 12, after integer
        // truncation.
        return game.getTurn() / 2;
    }
}
