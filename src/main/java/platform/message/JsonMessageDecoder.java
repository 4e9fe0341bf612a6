/*
 * Turns one JSON text into a ReceivableMessage. It parses the text, looks up the class named by
 * its "msg" field in a static registry, and lets Gson fill an instance of that class from the same
 * object. The registry is built once in the static initializer, and which messages it holds
 * depends on the roles of the server configured for this process. Registration failures, including
 * two message classes with the same simple name, are turned into SystemException, so the class
 * fails to load instead of running with a partial registry. Position and PositionColor fields are
 * read from their string form by custom deserializers.
 */
package platform.message;

import battle.Position;
import battle.PositionColor;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;

import platform.message.account.RegisterAccount;
import platform.message.achievement.AchievementMessage;
import platform.message.adventure.AdventureMessage;
import platform.message.adventure.action.AdventureAction;
import platform.message.battle.GameMessage;
import platform.message.battle.action.BattleAction;
import platform.message.battle.server.BattleServerMessage;
import platform.message.card.CardMessage;
import platform.message.card.GetCardStats;
import platform.message.challenge.GameChallengeMessage;
import platform.message.chat.ChatMessage;
import platform.message.cluster.ClusterMessage;
import platform.message.customgame.SaveCustomGame;
import platform.message.debug.DebugMessage;
import platform.message.deck.DeckMessage;
import platform.message.friend.FriendMessage;
import platform.message.hint.DidYouKnow;
import platform.message.lab.GetLabInfo;
import platform.message.limited.LimitedMessage;
import platform.message.lobby.LobbyMessage;
import platform.message.locale.MappedStrings;
import platform.message.lookup.LookupMessage;
import platform.message.marketplace.MarketplaceMessage;
import platform.message.match.GameMatchMessage;
import platform.message.message.RemoveMessage;
import platform.message.play.PlayGameMessage;
import platform.message.profile.ProfileMessage;
import platform.message.replay.GetReplayLog;
import platform.message.replay.ReplayListGames;
import platform.message.room.RoomMessage;
import platform.message.server.ServerMessage;
import platform.message.spectate.SpectateGame;
import platform.message.spectate.SpectateGameRequest;
import platform.message.spectate.SpectateGetPermission;
import platform.message.spectate.SpectateGetSpectators;
import platform.message.spectate.SpectateLeaveGame;
import platform.message.spectate.SpectateListGames;
import platform.message.spectate.SpectateSetPermission;
import platform.message.spectate.SpectateUserRequest;
import platform.message.stats.GameStats;
import platform.message.store.StoreMessage;
import platform.message.tower.TowerMessage;
import platform.message.trade.TradeMessage;
import platform.model.entity.Server;
import platform.util.DataFormatException;
import platform.util.LogUtil;
import platform.util.ReflectionUtil;
import platform.util.SystemException;

public abstract class JsonMessageDecoder {

  /**
   * Keyed by simple class name, the value clients put in "msg". It is written only while the class
   * initializes and only read afterwards.
   */
  private static final Map<String, Class<? extends ReceivableMessage>> messageTypes = Maps.newHashMap();
  private static final JsonParser jsonParser;
  /**
   * Shared Gson instance with the Position and PositionColor adapters registered below; decode
   * uses it for every message.
   */
  private static final Gson gson;

    static {
        // An exception escaping a static initializer makes class loading fail, so every later use
        // of this class fails too; the error is logged here first.
        try {
            jsonParser = new JsonParser();
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Position.class, new PositionDecoder());
            builder.registerTypeAdapter(PositionColor.class, new PositionColorDecoder());
            gson = builder.create();

            // registerMessages runs only while the map is still empty.
            synchronized (messageTypes) {
                if (messageTypes.isEmpty()) {
                    registerMessages();
                }
            }
        } catch (Exception e) {
            LogUtil.game.error("Init of message decoder failed!", e);
            e.printStackTrace(System.err);
            throw new SystemException("Unrecoverable error");
        }
    }

  /**
   * Example: {"msg":"GetLabInfo", ...} is bound to GetLabInfo if the server's roles registered it.
   * Only JsonSyntaxException is mapped to DataFormatException here, with the full input in its
   * message; the DataFormatException from the type lookup passes through unchanged.
   */
  public static ReceivableMessage decode(String encoded) {
      try {
          // The top-level JSON value is cast to an object, because the type is read from one of
          // its fields.
          JsonObject jo = (JsonObject) jsonParser.parse(encoded);
          java.lang.Class<?> msgClass = doFindMessageType(jo);
          // Gson binds the fields of the looked-up class from the whole object; keys with no
          // matching field are ignored.
          return (ReceivableMessage) gson.fromJson(jo, msgClass);
      } catch (JsonSyntaxException e) {
          throw new DataFormatException("Malformed json: " + encoded);
      }
  }

  /**
   * The "msg" value must be a primitive whose string form is a registered name. If it is absent,
   * an object or array, or an unknown name such as 42, a DataFormatException is thrown that shows
   * the raw element (null when absent).
   */
  private static Class<?> doFindMessageType(JsonObject jo) throws DataFormatException {
    JsonElement msgType = jo.get("msg");
    Class<?> msgClass;
    if (msgType != null && msgType.isJsonPrimitive() && (msgClass = messageTypes.get(msgType.getAsString())) != null) {
      return msgClass;
    }
    throw new DataFormatException("Unknown message type: " + msgType);
  }

    /**
     * Packages are registered whole, and single classes are added one by one.
     */
    private static void registerMessages() {
        LogUtil.game.info("Registering messages");
        Server server = Server.findByConfigId();

        if (server.hasRole(Server.ServerRole.LOOKUP)) {
            registerMessagesInPkg(LookupMessage.class.getPackage());
            // A server whose only role is LOOKUP stops here, so it also skips the shared packages
            // at the end of this method.
            if (server.roles().size() == 1) return;
        }

        if (server.hasRole(Server.ServerRole.LOBBY)) {
            registerMessagesInPkg(CardMessage.class.getPackage());
            registerMessagesInPkg(DeckMessage.class.getPackage());
            registerMessagesInPkg(GameChallengeMessage.class.getPackage());
            registerMessagesInPkg(GameMatchMessage.class.getPackage());
            registerMessagesInPkg(RoomMessage.class.getPackage());
            registerMessagesInPkg(StoreMessage.class.getPackage());
            registerMessagesInPkg(TradeMessage.class.getPackage());
            registerMessagesInPkg(PlayGameMessage.class.getPackage());
            registerMessagesInPkg(LobbyMessage.class.getPackage());
            registerMessagesInPkg(TowerMessage.class.getPackage());
            registerMessagesInPkg(ChatMessage.class.getPackage());
            registerMessagesInPkg(FriendMessage.class.getPackage());
            registerMessagesInPkg(LimitedMessage.class.getPackage());
            registerMessagesInPkg(GetLabInfo.class.getPackage());
            registerMessagesInPkg(MarketplaceMessage.class.getPackage());
            registerMessagesInPkg(SaveCustomGame.class.getPackage());
            registerMessagesInPkg(RegisterAccount.class.getPackage());
            registerMessagesInPkg(AchievementMessage.class.getPackage());

            // These spectate classes are listed one by one because the other spectate messages
            // belong to the GAME branch below.
            registerMessage(SpectateUserRequest.class);
            registerMessage(SpectateGameRequest.class);
            registerMessage(SpectateListGames.class);
            registerMessage(SpectateSetPermission.class);
            registerMessage(SpectateGetPermission.class);

            registerMessage(DidYouKnow.class);
            registerMessage(RemoveMessage.class);
            registerMessage(MappedStrings.class);
            registerMessage(GameStats.class);
            registerMessage(ReplayListGames.class);
        }

        if (server.hasRole(Server.ServerRole.GAME)) {
            registerMessagesInPkg(BattleServerMessage.class.getPackage());
            registerMessagesInPkg(BattleAction.class.getPackage());
            registerMessagesInPkg(GameMessage.class.getPackage());
            registerMessagesInPkg(DebugMessage.class.getPackage());

            // Chat is registered here only when the LOBBY branch did not already do it;
            // registering the package twice would hit the name-collision check and abort startup.
            if (!server.hasRole(Server.ServerRole.LOBBY)) {
                registerMessagesInPkg(ChatMessage.class.getPackage());
                registerMessage(GetCardStats.class);
            }

            registerMessage(SpectateGame.class);
            registerMessage(SpectateLeaveGame.class);
            registerMessage(SpectateGetSpectators.class);

            registerMessage(GetReplayLog.class);
        }

        // Shared packages, registered for every role combination except a server whose only role
        // is LOOKUP.
        registerMessagesInPkg(ServerMessage.class.getPackage());
        registerMessagesInPkg(ClusterMessage.class.getPackage());
        registerMessagesInPkg(ProfileMessage.class.getPackage());
        registerMessagesInPkg(AdventureAction.class.getPackage());
        registerMessagesInPkg(AdventureMessage.class.getPackage());
    }


    /**
     * Every class that ReflectionUtil.getClasses returns for the package is passed to
     * registerMessage, which decides whether to keep it. Exceptions from the scan are wrapped in
     * SystemException, which fails class initialization.
     */
    private static void registerMessagesInPkg(Package pkg) {
        LogUtil.game.info("Registering from " + pkg.toString());
        try {
            for (Class<?> c : ReflectionUtil.getClasses(pkg.getName())) {
                registerMessage(c);
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Interfaces and abstract classes are skipped because the modifier check treats both as
     * abstract, and Gson needs a concrete class.
     */
    private static void registerMessage(Class<?> c) {
        if (Modifier.isAbstract(c.getModifiers())) return;
        if (!ReceivableMessage.class.isAssignableFrom(c)) return;
        LogUtil.game.info("   " + c.getSimpleName());
        // The key is only the simple name, so two same-named classes in different packages
        // collide, and the SystemException aborts initialization.
        if (messageTypes.put(c.getSimpleName(), (Class<? extends ReceivableMessage>) c) != null) {
            throw new SystemException("Message name collision:" + c.getSimpleName());
        }
    }

    /**
     * Builds a Position from its JSON string form through Position.parse.
     */
    private static class PositionDecoder implements JsonDeserializer<Position> {

        @Override
        public Position deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return Position.parse(json.getAsString());
        }
    }

    /**
     * Builds a PositionColor from its JSON string form through PositionColor.parse.
     */
    private static class PositionColorDecoder implements JsonDeserializer<PositionColor> {

        @Override
        public PositionColor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return PositionColor.parse(json.getAsString());
        }
    }
}
