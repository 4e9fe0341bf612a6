/*
 * Pairs a name with a rating; gameId starts out null.
 */
package platform.model.entity;

public class ProfileRating {
  public String name;
  public int rating;
  public Long gameId;

  public ProfileRating(String name, int rating) {
    this.name = name;
    this.rating = rating;
  }
}
