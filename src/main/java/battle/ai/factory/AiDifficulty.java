/*
 * Maps difficulty names to levels case-insensitively; unknown names make valueOf throw.
 */
package battle.ai.factory;

public enum AiDifficulty {
  NONE, TUTORIAL, EASY, MEDIUM, HARD;

  public static AiDifficulty fromString(String diff) {
    return AiDifficulty.valueOf(diff.toUpperCase());
  }
}
