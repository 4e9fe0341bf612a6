/*
 * Runs a repeatable regression benchmark: for each robot deck owner and AI difficulty it queues
 * one game per deck of that owner, each against a seeded random deck of the same owner. It runs
 * the games on a bounded set of threads. It records each result, rewrites the actual-results file
 * after every game, and compares each result's score and time with the stored expected result. It
 * prints time totals per difficulty. The result lists must be loaded before execute, and every
 * setup call must come before execute, because execute drains the shared playThreads queue.
 */
package simulation.nochange;

import battle.Deck;
import battle.ai.factory.AiDifficulty;
import battle.util.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;
import platform.util.ProfileUtil;

import test.BaseTest;

public class NoChangeTest2 extends BaseTest {

  /**
   * Reference results, read once and matched to new results by TestResult.equals, which compares
   * deck owner, both deck names, difficulty and seed.
   */
  private List<TestResult> expectedResults;
  /**
   * Starts with the results saved by previous runs; each finished game replaces its earlier entry,
   * so summarize also counts entries from earlier runs that were not rerun here.
   */
  private List<TestResult> actualResults;
  /**
   * Games not yet finished: started threads stay here until execute sees them dead, and only then
   * are removed.
   */
  private List<PlayThread> playThreads = new ArrayList<>();

  public static void main(String[] args) {
    NoChangeTest2 nochangeTest = new NoChangeTest2();

    nochangeTest.basicTest();
  }

  public void basicTest() {
    actualResults = TestResult.readActual();
    expectedResults = TestResult.readExpected();

    setup("RobotEasy", AiDifficulty.EASY, 1);
    setup("RobotMedium", AiDifficulty.EASY, 1);
    setup("RobotHard", AiDifficulty.EASY, 1);
    setup("RobotEasy", AiDifficulty.MEDIUM, 1);
    setup("RobotMedium", AiDifficulty.MEDIUM, 1);
    setup("RobotHard", AiDifficulty.MEDIUM, 1);
    setup("RobotEasy", AiDifficulty.HARD, 1);
    setup("RobotMedium", AiDifficulty.HARD, 1);
    setup("RobotHard", AiDifficulty.HARD, 1);

    // The nine setups queue one game per deck of each robot profile at each difficulty; at most 16
    // games run at once.
    execute(16);
    summarize(AiDifficulty.EASY);
    summarize(AiDifficulty.MEDIUM);
    summarize(AiDifficulty.HARD);
    System.out.println("Done!");
  }

  private void setup(final String robotName, final AiDifficulty diff, int seed) {
    Dao.safeSilentCloseEntityManager();
    // Reseeding makes the random opponent picks of this setup repeat across runs; every setup
    // passes seed 1 and game i gets 1+i, so seeds repeat between setups while deck owner and
    // difficulty keep the results apart.
    RandomUtil.setSeed(seed);
    Profile profile1 = ProfileUtil.findSystemProfile(utName(1));
    Profile profile2 = ProfileUtil.findSystemProfile(utName(2));
    Profile deckProfile = ProfileUtil.findSystemProfile(robotName);
    List<String> decks = DeckEntity.findNamesFor(deckProfile);
    for (int i = 0 ; i < decks.size() ; i ++) {
      Deck deck1 = DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, decks.get(i)), profile1);
      Deck deck2 = getRandomDeck(deckProfile, profile2);
      playThreads.add(new PlayThread(deckProfile, profile1, profile2, diff, deck1, deck2, seed+i));
    }
    Dao.safeSilentCloseEntityManager();
  }

  /**
   * Polls the queue until it is empty: an entry not yet running is started while fewer than
   * maxThreads are running, and a running entry that is no longer alive is removed and, if it has
   * a result, recorded, saved and compared.
   */
  private void execute(int maxThreads) {
    Set<Thread> running = new HashSet<>();
    while (!playThreads.isEmpty()) {
      // check for finished threads, start new
      for (Iterator<PlayThread> it = playThreads.iterator() ; it.hasNext() ;) {
        PlayThread pt = it.next();
        if (!running.contains(pt)) {
          if (running.size() < maxThreads) {
            pt.start();
            running.add(pt);
          }
        } else {
          // A thread that died with an exception never sets a result, so it is dropped from
          // playThreads and reported.
          if (!pt.isAlive() && pt.getResult() == null) {
            it.remove();
            running.remove(pt);
            System.out.println(pt.toString() + " WARNING: GAME THREAD ENDED WITHOUT A RESULT");
          } else if (!pt.isAlive() && pt.getResult() != null) {
            it.remove();
            running.remove(pt);

            TestResult result = pt.getResult();

            // contains and remove use TestResult.equals, so an entry from an earlier run of the
            // same game is replaced rather than duplicated.
            if (actualResults.contains(result)) {
              actualResults.remove(result);
            }
            actualResults.add(result);
            TestResult.writeActual(actualResults);

            TestResult expected = findExpected(result);
            if (expected == null) {
              System.out.println(result.toString() + " WARNING: NO EXPECTED RESULT FOUND");
              continue;
            } else {
              // Prints the time difference in ms, e.g. 1200 actual against 1000 expected gives
              // (200); scores are compared only after truncation to int.
              String msg = " (" + (result.totalTimeMs - expected.totalTimeMs) + ") ";
              if ((int)result.score != (int)expected.score) {
                msg += (" WARNING: DIFFERENT SCORES, GOT " + result.score + " BUT EXPECTED: " + expected.score);
              }
              System.out.println(result.toString() + msg);
            }
            Dao.safeSilentCloseEntityManager();
          }
       }
        // Sleeps after every entry visited, not once per pass, so a pass over 20 queued entries
        // takes about ten seconds.
        super.sleep(500);
      }
    }
  }

  private Deck getRandomDeck(Profile deckProfile, Profile profile) {
    List<String> decks = DeckEntity.findNamesFor(deckProfile);
    if (decks.isEmpty()) {
      return null;
    }
    Collections.sort(decks);
    // Sorting first makes the seeded index choose the same deck whatever order the names come back
    // in; with no decks the method returns null before drawing a random number.
    String deckName = decks.get(RandomUtil.rnd(decks.size()));
    return DeckUtil.createBorrowedDeck(DeckEntity.findFor(deckProfile, deckName), profile);
  }

  private TestResult findExpected(TestResult tr) {
    for (TestResult exp:expectedResults) {
      if (exp.equals(tr)) {
        return exp;
      }
    }
    return null;
  }

  private long sumTotalTime(List<TestResult> results, final AiDifficulty diff) {
    long total = 0;
    for (TestResult result:results) {
      if (result.diff == diff) {
        total = total + result.totalTimeMs;
      }
    }
    return total;
  }

  private void summarize(final AiDifficulty diff) {
    long expectedTotal = sumTotalTime(expectedResults, diff);
    long actualTotal = sumTotalTime(actualResults, diff);
    // The 100.0 makes the division floating point, so 1500 ms against 1200 ms gives 125.0; with no
    // expected entries for diff, expectedTotal is 0, giving Infinity (or NaN if both are 0), which
    // Math.round turns into a huge value or 0.
    double percent = Math.round(100.0*actualTotal/expectedTotal);
    System.out.println("Total time: " + actualTotal + " (" + expectedTotal +") => " + percent + "%");
    System.out.println();
  }

}
