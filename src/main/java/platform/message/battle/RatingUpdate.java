/*
 * Carries rating results for both players: for each side, the new rating, the rating change, the
 * new and old rank, and a wins-for-rank count. Every field is a final int set once through a
 * single constructor. Its ten parameters come in white-then-black order within each group, and
 * callers must pass them in exactly that order.
 */
package platform.message.battle;

import platform.message.Message;

public class RatingUpdate extends Message {

	public final int whiteNewRating;
	public final int whiteRatingChange;
	public final int blackNewRating;
	public final int blackRatingChange;
	public final int whiteNewRank;
	public final int whiteOldRank;
	public final int blackNewRank;
	public final int blackOldRank;
	public final int whiteWinsForRank;
	public final int blackWinsForRank;

	public RatingUpdate(int whiteNewRating, int whiteRatingChange, int blackNewRating, int blackRatingChange, int whiteNewRank, int whiteOldRank, int blackNewRank, int blackOldRank, int whiteWinsForRank, int blackWinsForRank) {
		this.whiteNewRating = whiteNewRating;
		this.whiteRatingChange = whiteRatingChange;
		this.blackNewRating = blackNewRating;
		this.blackRatingChange = blackRatingChange;
		this.whiteNewRank = whiteNewRank;
		this.whiteOldRank = whiteOldRank;
		this.blackNewRank = blackNewRank;
		this.blackOldRank = blackOldRank;
		this.whiteWinsForRank = whiteWinsForRank;
		this.blackWinsForRank = blackWinsForRank;
	}
}
