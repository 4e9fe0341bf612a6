/*
 * Logs the start of a game with both players' profiles, the game type, the deck ids, the deck card
 * ids and the ratings.
 */
package event.game;

import battle.Game;

import com.google.gson.JsonObject;

import platform.model.entity.ProfileData;

public class GameStartEvent extends GameEvent {
    private final long whiteRating;
    private final long blackRating;

    public GameStartEvent(Game game) {
        super(game);
        // Ratings are read when the event is built, and findOrCreate supplies a record if one is
        // missing; everything else in getStatsData is read from the game only when the entry is
        // logged.
        this.whiteRating = ProfileData.findOrCreate(game.whitePlayer().profile).rating;
        this.blackRating = ProfileData.findOrCreate(game.blackPlayer().profile).rating;
    }

    @Override
    protected JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.addProperty("white", game.whitePlayer().profile.id());
        jo.addProperty("black", game.blackPlayer().profile.id());
        jo.addProperty("gameType", game.type.toString());

        jo.addProperty("whiteDeckId", game.whitePlayer().deck.id());
        jo.addProperty("blackDeckId", game.blackPlayer().deck.id());

        jo.addProperty("whiteRating", whiteRating);
        jo.addProperty("blackRating", blackRating);

        // Card id lists are written as their toString text, not as JSON arrays.
        jo.addProperty("whiteDeck", game.whitePlayer().deck.getCardIds().toString());
        jo.addProperty("blackDeck", game.blackPlayer().deck.getCardIds().toString());
        return jo;
    }
}
