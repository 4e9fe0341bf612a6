/*
 * Handlers for player paths. info echoes the name from the path as a JSON string; decks looks the
 * profile up by name. An unknown name throws UnsupportedOperationException, which Route rethrows
 * unwrapped.
 */
package api.handler;

import api.Mount;
import api.Parameters;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import platform.message.JsonMessageEncoder;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;

class Player {

  @Mount("player/{name}/info")
  static JsonElement info(Parameters p) {
    return new JsonPrimitive(p.get("name"));
  }

  /**
   * The profile's decks as the game server's deck list (DeckList) gives them.
   */
  @Mount("player/{name}/decks")
  static JsonElement decks(Parameters p) {
    Profile profile = Profile.findByName(p.get("name"));
    if (profile == null) {
      throw new UnsupportedOperationException("No profile " + p.get("name"));
    }
    return JsonMessageEncoder.toJsonTree(DeckEntity.findDeckInfoFor(profile));
  }
}
