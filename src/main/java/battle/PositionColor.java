/*
 * Pairs a board position with a side color and converts it to and from text made of the color's
 * first letter, a comma, and the position's own text.
 */
package battle;

public class PositionColor {
  public final Position position;
  public final Color color;

  public PositionColor(Position position, Color color) {
    this.position = position;
    this.color = color;
  }

  public String toString() {
    return this.color.getFirstLetter() + "," + this.position.toString();
  }


  /**
   * Takes the side from index 0 and hands everything from index 2 on to Position.parse, so it
   * assumes a one-character side letter followed by one separator; any side other than white's or
   * black's letter raises IllegalArgumentException.
   */
  public static PositionColor parse(String posColStr) {
    String side = posColStr.substring(0, 1);
    Position pos = Position.parse(posColStr.substring(2));

    if (side.equals(Color.WHITE.getFirstLetter())) {
      return new PositionColor(pos, Color.WHITE);
    } else if (side.equals(Color.BLACK.getFirstLetter())) {
      return new PositionColor(pos, Color.BLACK);
    } else {
      throw new IllegalArgumentException("side must be either W or B");
    }
  }
}
