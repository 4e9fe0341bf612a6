/*
 * Turns a JSON relay message into a Message object, choosing the class from the object's "msg"
 * field. A fixed set of message classes is registered once at class load, keyed by simple class
 * name. decode looks the name up in that map, then lets Gson bind the whole object to the chosen
 * class.
 */
package platform.service.relay;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import platform.message.Message;
import platform.message.chat.Whisper;
import platform.message.friend.FriendUpdate;
import platform.message.server.AnnounceMessage;
import platform.service.server.RegisterServerGame;
import platform.service.server.UpdateActiveServerGames;
import platform.service.spectate.UpdateSpectatableGames;
import platform.util.DataFormatException;
import platform.util.SystemException;

public class RelayDecoder {

    private static final Map<String, Class<? extends Message>> messageTypes = Maps.newHashMap();
    private static final Gson gson = new Gson();
    private static final JsonParser parser = new JsonParser();

    static {
        registerRelayMessage(Whisper.class);
        registerRelayMessage(FriendUpdate.class);
        registerRelayMessage(UpdateSpectatableGames.class);
        registerRelayMessage(UpdateActiveServerGames.class);
        registerRelayMessage(RegisterServerGame.class);
        registerRelayMessage(AnnounceMessage.class);
    }

    public static Message decode(String encoded) {
        try {
            JsonObject jo = (JsonObject) parser.parse(encoded);
            Class<?> msgClass = findMessageType(jo);
            // For {"msg":"Whisper", ...} the lookup gives Whisper.class, and Gson binds the same
            // object to that class.
            return (Message) gson.fromJson(jo, msgClass);
        } catch (JsonSyntaxException e) {
            throw new DataFormatException("Malformed json in relay message: " + encoded);
        }
    }

    private static Class<?> findMessageType(JsonObject jo) throws DataFormatException {
        JsonElement msgType = jo.get("msg");
        if (msgType != null && msgType.isJsonPrimitive()) {
            Class<?> msgClass = messageTypes.get(msgType.getAsString());
            if (msgClass != null) {
                return msgClass;
            }
        }
        // Reached when msg is missing, is not a primitive or is not registered; a missing field
        // shows as null in the text.
        throw new DataFormatException("Unknown relay message type: " + msgType);
    }

    private static void registerRelayMessage(Class<? extends Message> c) {
        if (!Message.class.isAssignableFrom(c)) {
            throw new SystemException("Could not register relay message.");
        }

        if (messageTypes.put(c.getSimpleName(), c) != null) {
            throw new SystemException("Relay message name collision:" + c.getSimpleName());
        }
    }

}
