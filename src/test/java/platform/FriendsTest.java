/*
 * Checks friends and blocking with three signed-in profiles. It covers who may answer a request,
 * the friend lists on both sides, blocked whispers, removing a friend, unblocking, and the Fail
 * infos for bad arguments. friends reads the names in a GetFriends reply, and request unwraps the
 * request object that sits inside each request entry.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FriendsTest extends ServerTestBase {

    /** The names of the friends that c gets in GetFriends. */
    private static List<String> friends(Connection c) {
        c.send(ClientMessage.getFriends());
        List<String> names = new ArrayList<>();
        for (JsonElement f : c.receive("GetFriends").data().getAsJsonArray("friends")) {
            names.add(f.getAsJsonObject().getAsJsonObject("profile").get("name").getAsString());
        }
        return names;
    }

    /** The request itself (id, users, status) in a FriendRequestUpdate or a GetFriendRequests entry. */
    private static JsonObject request(JsonObject personRequest) {
        return personRequest.getAsJsonObject("request");
    }

    @Test
    public void anAcceptedRequestMakesFriendsAndABlockStopsWhispers() {
        Connection a = signedIn(25), b = signedIn(26), c = signedIn(34);
        for (Connection each : List.of(a, b, c)) {
            // Each receive on these connections waits up to 20 seconds.
            each.setTimeout(20000);
        }
        a.send(ClientMessage.sendFriendRequest(utName(26)));
        // The addressee b is told of the request, which starts as PENDING.
        JsonObject sent = request(b.receive("FriendRequestUpdate").data().getAsJsonObject("request"));
        assertEquals("PENDING", sent.get("status").getAsString());
        // only b, to whom the request is made, answers it
        c.send(ClientMessage.acceptFriendRequest(sent.get("id").getAsString()));
        c.send(msg("DeclineFriendRequest", "requestId", sent.get("id").getAsString()));
        assertFalse(friends(c).contains(utName(25)));
        b.send(ClientMessage.getFriendRequests());
        JsonArray requests = b.receive("GetFriendRequests").data().getAsJsonArray("requests");
        // The request sent above is the last of b's requests, and its id matches.
        JsonElement pending = requests.get(requests.size() - 1);
        String id = request(pending.getAsJsonObject()).get("id").getAsString();
        assertEquals(sent.get("id").getAsString(), id);

        b.send(ClientMessage.acceptFriendRequest(id));
        // a gets two updates after b accepts, and the second one shows ACCEPTED.
        a.receive("FriendRequestUpdate");
        assertEquals("ACCEPTED", request(a.receive("FriendRequestUpdate").data().getAsJsonObject("request")).get("status").getAsString());
        assertTrue(friends(a).contains(utName(26)));
        assertTrue(friends(b).contains(utName(25)));

        a.send(msg("BlockPerson", "profileName", utName(34)));
        a.receive("Ok");
        a.send(msg("GetBlockedPersons"));
        assertEquals(List.of(utName(34)), a.receive("GetBlockedPersons").stringArray("blocked"));
        // a has blocked c, so c's whisper only comes back to c, and the next whisper a gets is
        // b's.
        c.send(ClientMessage.whisper("blocked", utName(25)));
        c.receive("Whisper");
        b.send(ClientMessage.whisper("from a friend", utName(25)));
        b.receive("Whisper");
        assertEquals("from a friend", a.receive("Whisper").getString("text"));

        a.send(ClientMessage.removeFriend(utName(26)));
        a.receive("Ok");
        // Removing a friend notifies the other side and removes the friendship for both.
        assertEquals(utName(25), b.receive("RemoveFriend").getString("profileName"));
        assertFalse(friends(b).contains(utName(25)));
        a.send(msg("UnblockPerson", "profileName", utName(34)));
        a.receive("Ok");
        a.send(msg("GetBlockedPersons"));
        assertEquals(List.of(), a.receive("GetBlockedPersons").stringArray("blocked"));
        a.disconnect();
        b.disconnect();
        c.disconnect();
    }

    @Test
    public void friendJobsRefuseMissingArgumentsAndUnknownProfiles() {
        Connection a = signedIn(25);
        a.setThrowOnFail(false);
        // A request to a profile name that does not exist is refused, as are a missing requestId
        // and an empty profileName.
        a.send(ClientMessage.sendFriendRequest("no-such-profile-25"));
        assertEquals("The profile no-such-profile-25 doesn't exist.", a.receive("Fail").getString("info"));
        a.send(msg("AcceptFriendRequest"));
        assertEquals("The requestId argument is missing.", a.receive("Fail").getString("info"));
        a.send(msg("BlockPerson", "profileName", ""));
        assertEquals("The profileName argument is empty.", a.receive("Fail").getString("info"));
        a.disconnect();
    }
}
