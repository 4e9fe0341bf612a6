/*
 * Holds the outcome of one simulated game and saves or loads lists of them as JSON in two fixed
 * files, one for actual and one for expected results. Lists are wrapped in an object whose results
 * field holds the array. equals and hashCode look only at deck owner, both deck names, difficulty
 * and seed. A rerun of the same game setup therefore matches its stored entry even when score,
 * turns or time differ.
 */
package simulation.nochange;

import battle.ai.factory.AiDifficulty;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestResult {

  private static class TestResults {
    public List<TestResult> results;
    public TestResults(List<TestResult> results) {
      this.results = results;
    }
  }

  public static void writeActual(List<TestResult> results) {
    write(results, "standalone-src-scripts/simulation/nochange/results/actual_test_results.json");
  }

  public static void writeExpected(List<TestResult> results) {
    write(results, "standalone-src-scripts/simulation/nochange/results/expected_test_results.json");
  }

  public static List<TestResult> readActual() {
    return read("standalone-src-scripts/simulation/nochange/results/actual_test_results.json");
  }

  public static List<TestResult> readExpected() {
    return read("standalone-src-scripts/simulation/nochange/results/expected_test_results.json");
  }

  /**
   * Replaces the whole file content; any failure is printed and swallowed, so callers carry on
   * without knowing the write failed.
   */
  private static void write(List<TestResult> results, String path) {
    try {
      final Gson gson = new GsonBuilder().setPrettyPrinting().create();
      String json = gson.toJson(new TestResults(results));
      FileUtils.write(new File(path), json);
    } catch (Exception e) {
      System.out.println("Could not write results: " + e);
    }
  }

  /**
   * Any failure, including a missing file, yields an empty list; an empty file makes fromJson
   * return null, and the NullPointerException that follows is caught by the same handler.
   */
  private static List<TestResult> read(String path) {
    try {
      String actual = FileUtils.readFileToString(new File(path));
      Gson gson = new Gson();
      TestResults testResults = gson.fromJson(actual, TestResults.class);
      return testResults.results;
    } catch (Exception e) {
      System.out.println("WARNING: Found no results: " + e);
      return new ArrayList<>();
    }
  }

  public String deckProfileName;
  public String deckName1;
  public String deckName2;
  public AiDifficulty diff;
  public int seed;
  public double score;
  public int turns;
  public long totalTimeMs;

  public TestResult(final String deckProfileName, String deck1, String deck2, final AiDifficulty diff, final int seed, final double score, final int turns, final long totalTimeMs) {
    this.deckProfileName = deckProfileName;
    this.deckName1 = deck1;
    this.deckName2 = deck2;
    this.diff = diff;
    this.seed = seed;
    this.score = score;
    this.turns = turns;
    this.totalTimeMs = totalTimeMs;
  }

  @Override
  public int hashCode() {
    // The three names and diff must be non-null; the fields match those in equals, so equal
    // results always hash alike.
    int hc = 17;
    hc = 13 * hc + deckProfileName.hashCode();
    hc = 13 * hc + deckName1.hashCode();
    hc = 13 * hc + deckName2.hashCode();
    hc = 13 * hc + diff.hashCode();
    hc = 13 * hc + seed;
    return hc;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TestResult)) {
      return false;
    }
    TestResult other = (TestResult) o;
    return this.deckProfileName.equals(other.deckProfileName) &&
        this.deckName1.equals(other.deckName1) &&
        this.deckName2.equals(other.deckName2) &&
        this.diff.equals(other.diff) &&
        this.seed ==  other.seed;
  }

  @Override
  public String toString() {
    // Integer division, e.g. 1250 ms over 10 turns gives 125; a result with zero turns throws
    // ArithmeticException here.
    long perTurn = totalTimeMs / turns;
    return diff + ": " + deckName1 + " VS " + deckName2 + " score: " + score + " turns: " + turns + " time/turn: " + perTurn + "ms total time: " + totalTimeMs + "ms";
  }

}
