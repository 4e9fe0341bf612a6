package api.handler;

import api.Mount;
import api.Parameters;

import battle.Game;

import platform.message.JsonMessageEncoder;
import platform.message.cluster.BattleRedirect;
import platform.model.entity.Profile;
import platform.model.entity.Server;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.deck.DeckInfo;
import platform.model.entity.setup.SetupPipeEntity;
import platform.service.ClusterService;
import platform.service.MessageCenter;

/**
 * Mounts a route that takes two profile parameters from the path.
 */
class Internal {

  /**
   * Prepares an unranked match between the two profiles (by id), each with its latest valid deck,
   * as an accepted challenge does; both players and the caller get the BattleRedirect to its game
   * server.
   */
  @Mount("internal/{profile1}/{profile2}")
  static String startGame(Parameters p) {
    Profile profile1 = Profile.findById((int) p.getLong("profile1"));
    Profile profile2 = Profile.findById((int) p.getLong("profile2"));
    if (profile1 == null || profile2 == null) {
      throw new UnsupportedOperationException("No profile " + (profile1 == null ? p.get("profile1") : p.get("profile2")));
    }
    Game.GameType gt = Game.GameType.MP_UNRANKED;
    Server server = ClusterService.prepare(gt, profile1, profile2, latestValidDeck(profile1), latestValidDeck(profile2),
        SetupPipeEntity.find(gt.toString().toLowerCase()), null);
    BattleRedirect redirect = new BattleRedirect(server.ip(), server.port);
    MessageCenter.post(redirect, profile1, profile2);
    return JsonMessageEncoder.encode(redirect);
  }

  /**
   * The name of the profile's most recently saved valid deck (its deck list comes newest first).
   */
  private static String latestValidDeck(Profile profile) {
    for (DeckInfo deck : DeckEntity.findDeckInfoFor(profile)) {
      if (Boolean.TRUE.equals(deck.valid)) {
        return deck.name;
      }
    }
    throw new UnsupportedOperationException("No valid deck of " + profile.name);
  }
}
