package api.handler;

import api.Mount;
import api.Parameters;

import platform.message.JsonMessageEncoder;

/**
 * Mounts card/{id}; the id parameter is exposed to the handler.
 */
class Card {

  /**
   * The card with that id (a card's id, as the game's messages use it), as the messages give it.
   */
  @Mount("card/{id}")
  static String info(Parameters p) {
    platform.model.entity.card.Card card = platform.model.entity.card.Card.findById(p.getLong("id"));
    if (card == null) {
      throw new UnsupportedOperationException("No card " + p.get("id"));
    }
    return JsonMessageEncoder.toJsonTree(card).toString();
  }
}
