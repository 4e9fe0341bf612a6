package api.handler;

import api.Mount;
import api.Parameters;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

class Player {

  @Mount("player/{name}/info")
  static JsonElement info(Parameters p) {
    // Echoes the name captured from the path back as a JSON string.
    return new JsonPrimitive(p.get("name"));
  }

  @Mount("player/{name}/decks")
  static JsonElement decks(Parameters p) {

    return null;
  }
}
