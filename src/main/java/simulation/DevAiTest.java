/*
 * Benchmarks the AI built by DevAiFactory against the default AI in mirror matches. Both sides use
 * the same robot deck, and the games run for 2000 seeds over nine decks. Each seed is played
 * twice, once with the dev AI starting and once with it second. Per-deck Stat records collect seat
 * results, agreed wins and losses, and AI time. totalGames and totalTime are shared by all decks
 * to give an overall game rate. After each pair of games, a line with that deck's running totals
 * is printed.
 */
package simulation;

import battle.Color;
import battle.Deck;
import battle.Game;
import battle.GameFactory;
import battle.ai.dev.DevAiFactory;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.AiModules;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.profile.AiRobot;
import battle.ai.util.AiLog;
import battle.ai.util.AiUtil;
import battle.util.RandomUtil;

import com.google.common.collect.Maps;

import java.util.Map;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;
import platform.util.ProfileUtil;

import test.BaseTest;
import test.GameStat;

public class DevAiTest extends BaseTest {

    public static void main(String[] args) {
        DevAiTest a = new DevAiTest();
        a.basicTest();
    }

    /**
     * Per-deck counters, created lazily on a deck's first result. startWins rises when the dev AI
     * wins the game it starts, and secondWins rises when it loses that game. devTime and time add
     * up the AI milliseconds from both games.
     */
    private class Stat {

        public double devTime = 0;
        public double time = 0;
        public double startWins = 0;
        public double secondWins = 0;
        public double wins = 0;
        public double loses = 0;

    }

    double totalGames = 0;
    double totalTime = 0;
    private Map<String, Stat> stats = Maps.newHashMap();

    private void _print(String type, int[] branching) {
        System.out.print(type + " branching: ");
        for (Integer i : branching) {
            System.out.print(i + ", ");
        }
        System.out.println();
    }

    public void basicTest() {
        AiLog.logDebugEnabled = false;
        AiLog.logFineEnabled = false;

        for (int i = 0; i < 2000; i++) {
            test("reb_order_late_game", i);
            test("reb_tempo_order_evolved", i);
            test("energy_structure_control_evolved_evolved", i);
            test("decay_blinky_evolved_evolved", i);
            test("reb_ge_gravelocks_evolved", i);

            test("hard_energy_1", i);
            test("hard_order_1", i);
            test("hard_decay_1", i);
            test("hard_growth_1", i);
        }
    }

    private void test(String deck, int i) {

        long before = System.currentTimeMillis();
        // Both games use the same seed, i + 1, and differ only in which player starts.
        GameStat startStat = play(true, deck, i + 1);
        GameStat lastStat = play(false, deck, i + 1);

        totalTime += System.currentTimeMillis() - before;
        totalGames += 2;

        if (!stats.containsKey(deck)) {
            stats.put(deck, new Stat());
        }

        Stat stat = stats.get(deck);
        if (startStat.win) {
            stat.startWins++;
        } else {
            stat.secondWins++;
        }
        // A deck only counts as winning or losing when both seats agree
        if (startStat.win && lastStat.win) {
            stat.wins++;
        }
        // A deck that wins in one seat and loses in the other adds to neither wins nor loses.
        if (!startStat.win && !lastStat.win) {
            stat.loses++;
        }
        stat.devTime += lastStat.devTotalMs + startStat.devTotalMs;
        stat.time += lastStat.totalMs + startStat.totalMs;

        // For example, 30 wins and 10 losses give 0.75, which is printed as 75%.
        double winPercent = stat.wins / (stat.wins + stat.loses);
        // This is the dev AI's share of AI time. For example, 400 ms of dev time out of 1000 ms
        // prints as 40%.
        double timePercent = stat.devTime / stat.time;

        // The rate is taken over all decks so far. For example, 20 games in 10,000 ms give 2.0
        // games per second.
        double gamesPerSecond = 1000 * totalGames / totalTime;
        System.out.print(i + " WINS: " + stat.wins + "/" + (stat.wins + stat.loses) + " " + Math.round(100 * winPercent) + "%"
                + " time(" + Math.round(100 * timePercent) + "%)" + " " + deck + " games per sec: " + gamesPerSecond);

        // When the dummy scores of the two seatings are equal, the line is marked as identical.
        if (startStat.score == lastStat.score) {
            System.out.print(" identical dev ai");
        }
        System.out.println();
    }

    private GameStat play(boolean starts, String deckName, long seed) {

        Profile profile1 = ProfileUtil.findSystemProfile(utName(1));
        Profile profile2 = ProfileUtil.findSystemProfile(utName(2));

        Profile deckProfile = ProfileUtil.findSystemProfile("Robot");

        // Both seats take the same named deck from the "Robot" system profile. Profile1 always
        // gets the dev AI.
        Deck devDeck = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckName), profile1);
        Deck defDeck = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckName), profile2);

        AiDifficulty diff = AiDifficulty.MEDIUM;

        AiModules devAi = new DevAiFactory().create(diff);
        AiRobot user1 = new AiRobot(profile1, diff, devAi);

        AiModules ai = new DefaultAiFactory().create(diff);
        AiRobot user2 = new AiRobot(profile2, diff, ai);

        // The entity manager is closed around the game, before it is created and again after.
        Dao.safeCloseEntityManager();
        RandomUtil.setSeed(seed);
        // Builds the script "starts(P1);" or "starts(P2);". The debug game receives it together
        // with the seed, the same seed just set on RandomUtil.
        String code = "starts(" + (starts ? "P1" : "P2") + ");";
        Game game = GameFactory.createDebugGame(user1, user2, devDeck, defDeck, seed, code);
        Dao.safeCloseEntityManager();

        double score = AiUtil.getDummyScoreForGame(game, Color.WHITE);
        // A win means the game's winner is the dev AI's robot. The score is taken from
        // Color.WHITE's side.
        return new GameStat(game.winner().profile == user1, score, 0, starts, ai.totalMs(), devAi.totalMs());
    }

}
