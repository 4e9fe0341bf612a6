/*
 * Records the sender's rating, from 0 to 5, of the game they played most recently; if that game
 * was a custom one, the rating is also added to the custom game.
 */
package platform.message.battle;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.GameStat;
import platform.model.entity.battle.GameRatingEntity;
import platform.model.entity.customgame.CustomGameEntity;

public class MatchEnjoyment extends ReceivableMessage {
	public int rating;

	@Override
	public final Message handle() {
		if (rating < 0 || rating > 5)
			return fail("Rating has to be 0-5");

		GameStat lastGame = GameStat.lastGamePlayed(sender);
		if(lastGame == null)
			return fail("Could not find any game to rate for profile");

		if (lastGame.customGameId != null)
			CustomGameEntity.addRating(lastGame.customGameId, rating);

		// Zero means no opinion and deletes the sender's stored rating instead of saving 0, though
		// a custom game has already received the 0 through addRating above.
		if (rating > 0)
			GameRatingEntity.update(lastGame.id(), sender, rating);
		else
			GameRatingEntity.delete(lastGame.id(), sender); // Remove match enjoyment when chosen "No Opinion".

		return ok();
	}
}
