/*
 * Joins the sender to a battle on this server and replies through posted messages rather than a
 * return value. If a stored game record exists for the sender on this node, the record is deleted
 * and a new game is built from it. If there is none, the sender rejoins the game held by the
 * registry. After joining, the sender gets the game info, friends are told the sender is in a
 * game, and, outside the single-player tutorial, the sender gets a system chat line with the
 * spectate permission.
 */
package platform.message.battle.server;

import battle.Game;
import battle.GameFactory;
import battle.GameUtil;
import battle.setup.function.deck.InvalidDeckException;
import battle.util.GameLog;

import platform.Config;
import platform.message.Message;
import platform.message.battle.GameInfo;
import platform.message.chat.GameChatMessage;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.ServerGame;
import platform.model.entity.ServerProfile;
import platform.service.GameRegistry;
import platform.service.MessageCenter;
import platform.service.friend.FriendService;

// TODO: GameServer should already know from UserSession what game
//       the user wants to join
public class JoinBattle extends BattleServerMessage {

  @Override
  public Message handle() {

    Game game;

    // Only a deck error turns into a fail reply. The IllegalArgumentException cases below are not
    // caught here.
    try {
      // Setup and sending the game info run under one lock shared by every join, so only one join
      // at a time can read or delete a stored game record.
      synchronized (lock) {
        game = trySetupGame(sender);
        sendGameInfo(game, sender);
      }
    } catch (InvalidDeckException ide) {
      return fail(ide.getMessage());
    }

    FriendService.updateAndNotifyFriends(sender, ServerProfile.OnlineState.GAME, game.gameId());

    if (game.gameType() != Game.GameType.SP_TUTORIAL) {
      MessageCenter.post(
          new GameChatMessage("System", game.spectatePermission().toString()), sender);
    }

    // Returns nothing because all replies have already been posted.
    return null;
  }

  private static final Object lock = new Object();

  private Game trySetupGame(Profile profile) {
    ServerGame serverGame = ServerGame.findOnServer(profile, Config.nodeId());
    if (serverGame == null) {
      return startOrReconnect(profile);
    } else {
      // Both players' profiles must exist before the record is used.
      Profile p1 = Profile.findById(serverGame.profile1);
      if (p1 == null) throw new IllegalArgumentException(
          "Trying to sign in to a battle with non-existant profile.");
      Profile p2 = Profile.findById(serverGame.profile2);
      if (p2 == null) throw new IllegalArgumentException(
          "Trying to sign in to a battle with non-existant profile.");

      // The record is deleted and committed before the game is created, so it is used once. A
      // later join finds no record and takes the registry path.
      ServerGame.deleteById(serverGame.id());
      Dao.commit();
      Game game = GameFactory.createGame(serverGame);
      game.join(sender);
      return game;
    }
  }

  private Game startOrReconnect(Profile profile) {
    Game g = GameRegistry.gameFor(profile);
    if (g == null) {
      throw new IllegalArgumentException("The game doesn't exist, maybe the server has restarted?");
    } else {
      g.join(sender);
      return g;
    }
  }

  private void sendGameInfo(Game game, Profile profile) {
    GameInfo gameInfo = new GameInfo(game, GameUtil.playerFor(game, profile));
    MessageCenter.post(gameInfo, profile);
    // The game info is logged as well as sent to the player.
    GameLog.writeGameInfo(game, gameInfo);
  }
}
