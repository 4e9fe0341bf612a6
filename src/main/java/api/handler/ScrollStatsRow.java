/*
 * A row from the constructor query in Server.getScrollStats: a card kind and its count.
 */
package api.handler;

public class ScrollStatsRow {

  public String kind;
  public int count;

  public ScrollStatsRow(Object kind, Object count) {
    this.kind = kind.toString();
    this.count = Integer.parseInt(count.toString());
  }

}
