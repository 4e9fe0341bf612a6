package api.handler;

import api.Mount;
import api.Parameters;

/**
 * Mounts a route that takes two profile parameters from the path.
 */
class Internal {

  @Mount("internal/{profile1}/{profile2}")
  static String startGame(Parameters p) {
    return null;
  }
}
