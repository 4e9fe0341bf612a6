/*
 * Two side colors, with a one-letter code and a lowercase display name.
 */
package battle;

public enum Color {
  WHITE,
  BLACK;

  public String getFirstLetter() {
    if (equals(WHITE)) {
      return "W";
    } else {
      return "B";
    }
  }

  @Override
  public String toString() {
    return name().toLowerCase();
  }
}
