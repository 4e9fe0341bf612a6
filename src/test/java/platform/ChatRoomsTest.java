/*
 * Signs unittest profiles in to the running server over client connections and checks chat. It
 * covers entering rooms, user lists, room chat, whispers, room lists and leaving, then bad-word
 * censoring and tag neutralizing, the room membership check, and whispers kept for offline users.
 * Each test sends its requests and reads the replies in the order the server sends them.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import org.junit.Test;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.service.chat.ChatService;

public class ChatRoomsTest extends ServerTestBase {

    /**
     * The server answers a room entry with RoomEnter and then a RoomInfo listing the room's users,
     * and that RoomInfo is returned.
     */
    private static ServerMessage enter(Connection c, String room) {
        c.send(msg("RoomEnter", "roomName", room));
        c.receive("RoomEnter");
        return c.receive("RoomInfo");
    }

    private static void say(Connection c, String room, String text) {
        c.send(msg("RoomChatMessage", "roomName", room, "text", text));
    }

    /** Both profiles are set up first, so neither connection idles while the other's is made. */
    private static Connection[] twoSignedIn() {
        Profile pa = unittestProfile(22), pb = unittestProfile(23);
        return new Connection[] {connect(pa), connect(pb)};
    }

    @Test
    public void roomUsersMeetChatWhisperAndLeave() {
        Connection[] ab = twoSignedIn();
        Connection a = ab[0], b = ab[1];
        enter(a, "Rooms-Test");
        // Room names match regardless of case: b's ROOMS-TEST joins a's Rooms-Test, and b's
        // RoomInfo is a reset list that holds both users.
        String full = enter(b, "ROOMS-TEST").toString();
        assertTrue(full, full.contains("\"reset\":true") && full.contains(utName(22)) && full.contains(utName(23)));
        a.receive("RoomInfo"); // its own entry
        // a then learns of b through a further RoomInfo update.
        assertTrue(a.receive("RoomInfo").toString().contains(utName(23)));

        say(a, "rooms-test", "hello room");
        assertTrue(b.receive("RoomChatMessage").toString().contains("hello room"));
        b.send(ClientMessage.whisper("hello you", utName(22)));
        assertTrue(a.receive("Whisper").toString().contains("hello you"));

        b.send(msg("RoomsList"));
        // The list shows the room under the spelling of its first entry, with both users in it.
        assertTrue(b.receive("RoomsList").toString().contains("{\"room\":{\"name\":\"Rooms-Test\"},\"numberOfUsers\":2}"));
        b.send(msg("RoomEnterFree", "roomName", "rooms-free"));
        // RoomEnterFree answers with a numbered room name built from the requested one, here
        // rooms-free-1.
        assertEquals("rooms-free-1", b.receive("RoomEnter").getString("roomName"));
        b.send(msg("RoomEnterMulti", "roomNames", new String[] {"rooms-m1", "rooms-m2"}));
        assertTrue(b.receive("RoomEnterMulti").toString().contains("rooms-m2"));

        a.send(msg("RoomExit", "roomName", "rooms-test"));
        a.receive("Ok");
        // After a leaves, b's RoomInfo lists a among the removed users.
        assertTrue(b.receive("RoomInfo").toString().contains("\"removed\":[{\"profileId\":0,\"name\":\"" + utName(22)));
        a.disconnect();
        b.disconnect();
    }

    @Test
    public void badWordsAreCensoredAndTagsNeutralized() {
        Connection[] ab = twoSignedIn();
        Connection a = ab[0], b = ab[1];
        enter(a, "rooms-filter");
        enter(b, "rooms-filter");
        // Tags become bracketed tags in both texts, and the bad word is starred together with its
        // exclamation mark, giving 5 stars.
        say(a, "rooms-filter", "Darn! <b>this</b>");
        ServerMessage m = b.receive("RoomChatMessage");
        assertEquals("Darn! [b]this[/b]", m.getString("text"));
        assertEquals("***** [b]this[/b]", m.getString("censoredText"));
        try {
            // The new bad phrase is committed before the next message is sent, so the server's
            // filter can read it.
            ChatService.addBadWord("heck off");
            Dao.commit();
        } finally {
            Dao.closeEntityManager();
        }
        say(a, "rooms-filter", "heck off then darn");
        // Each word of the phrase is starred to its own length: heck gets four stars, off three
        // and darn four.
        assertEquals("**** *** then ****", b.receive("RoomChatMessage").getString("censoredText"));
        say(a, "rooms-filter", "clean words");
        // A message with nothing to censor carries no censoredText field at all.
        assertTrue(!b.receive("RoomChatMessage").has("censoredText"));
        // the sender's name and the censored text are the server's, whatever the client sends
        a.send(msg("RoomChatMessage", "roomName", "rooms-filter", "text", "clean", "from", utName(23), "censoredText", "<b>darn</b>"));
        m = b.receive("RoomChatMessage");
        assertEquals(utName(22), m.getString("from"));
        assertTrue(!m.has("censoredText"));
        a.disconnect();
        b.disconnect();
    }

    @Test
    public void chatNeedsRoomMembership() {
        Connection a = signedIn(22);
        // Fails are received as messages rather than thrown, so their info text can be checked.
        a.setThrowOnFail(false);
        say(a, "rooms-never-entered", "hi");
        assertEquals("Not in room.", a.receive("Fail").getString("info"));
        // Entering a room and leaving it gives no more right to chat there than never entering.
        enter(a, "rooms-left");
        a.send(msg("RoomExit", "roomName", "rooms-left"));
        a.receive("Ok");
        say(a, "rooms-left", "hi");
        assertEquals("Not in room.", a.receive("Fail").getString("info"));
        a.disconnect();
    }

    @Test
    public void whisperToAnOfflineUserIsDeliveredWhenTheyJoin() {
        unittestProfile(24);
        Connection a = signedIn(22);
        a.send(ClientMessage.whisper("read this later", utName(24)));
        // A CliResponse tells the sender that the addressee is offline.
        assertTrue(a.receive("CliResponse").toString().contains("offline"));

        // Profile 24 connects by hand, and the kept whisper arrives only after it joins the lobby.
        Connection c = new Connection("localhost", 8081, 24);
        c.connect();
        c.send(ClientMessage.signIn(utName(24), utName(24)));
        c.receive("Ok");
        c.send(ClientMessage.joinLobby());
        String w = c.receive("Whisper").toString();
        assertTrue(w, w.contains("read this later") && w.contains(utName(22)));
        a.disconnect();
        c.disconnect();
    }
}
