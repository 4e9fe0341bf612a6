package api.handler;

import api.Mount;
import api.Parameters;

/**
 * Mounts card/{id}; the id parameter is exposed to the handler.
 */
class Card {

  @Mount("card/{id}")
  static String info(Parameters p) {
    return null;
  }
}
