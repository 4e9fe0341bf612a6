package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;

import org.junit.Test;

import platform.model.entity.Profile;

/**
 * FriendService keeps friends and requests in its dummy repositories (no friends, requests or
 * blocks are kept), so only the replies and the removal notices can be seen.
 */
public class FriendsTest extends ServerTestBase {

    @Test
    public void friendJobsAnswerAndRemovalTellsBothSides() {
        Profile pa = unittestProfile(25), pb = unittestProfile(26);
        Connection a = connect(pa), b = connect(pb);
        a.send(ClientMessage.sendFriendRequest(utName(26)));
        b.send(ClientMessage.getFriendRequests());
        assertTrue(b.receive("GetFriendRequests").toString().contains("\"requests\":["));
        b.send(ClientMessage.acceptFriendRequest("1"));
        b.send(ClientMessage.declineFriendRequest("2"));
        b.send(ClientMessage.getFriends());
        assertTrue(b.receive("GetFriends").toString().contains("\"friends\":["));

        a.send(ClientMessage.removeFriend(utName(26)));
        assertEquals(utName(26), a.receive("RemoveFriend").getString("profileName"));
        a.receive("Ok");
        assertEquals(utName(25), b.receive("RemoveFriend").getString("profileName"));

        a.send(msg("BlockPerson", "profileName", utName(26)));
        assertEquals("BlockPerson", a.receive("Ok").getString("op"));
        a.send(msg("GetBlockedPersons"));
        assertTrue(a.receive("GetBlockedPersons").toString().contains("\"blocked\":["));
        a.send(msg("UnblockPerson", "profileName", utName(26)));
        assertEquals("UnblockPerson", a.receive("Ok").getString("op"));
        a.disconnect();
        b.disconnect();
    }

    @Test
    public void friendJobsRefuseMissingArgumentsAndUnknownProfiles() {
        Connection a = signedIn(25);
        a.setThrowOnFail(false);
        a.send(ClientMessage.sendFriendRequest("no-such-profile-25"));
        assertEquals("The profile no-such-profile-25 doesn't exist.", a.receive("Fail").getString("info"));
        a.send(msg("AcceptFriendRequest"));
        assertEquals("The requestId argument is missing.", a.receive("Fail").getString("info"));
        a.send(msg("BlockPerson", "profileName", ""));
        assertEquals("The profileName argument is empty.", a.receive("Fail").getString("info"));
        a.disconnect();
    }
}
