/*
 * Tests the server's profile requests over live connections, using helpers inherited from
 * ServerTestBase to get test profiles and sign in. Each check sends a request and reads back the
 * named reply. Saves are confirmed by reading the data back. Bad avatar parts and bad idol lists
 * are expected to draw a FatalFail reply with a matching text.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonObject;

import org.junit.Test;

import platform.model.entity.Profile;

public class ProfileJobsTest extends ServerTestBase {

    /**
     * Reads back the avatar object from the signed-in profile's own page, so a save can be checked
     * afterwards.
     */
    private static JsonObject avatar(Connection c) {
        c.send(ClientMessage.profilePageInfo());
        return c.receive("ProfilePageInfo").data().getAsJsonObject("avatar");
    }

    @Test
    public void profileJobsShowAndSaveTheProfile() {
        // Another profile's id, so the page request targets a profile other than the signed-in
        // one.
        int other = unittestProfile(28).id();
        Connection c = signedIn(27);
        c.send(ClientMessage.profileDataInfo());
        assertTrue(c.receive("ProfileDataInfo").data().getAsJsonObject("profileData").has("gold"));
        c.send(msg("ProfilePageInfo", "profileId", other));
        assertEquals(utName(28), c.receive("ProfilePageInfo").getString("name"));
        c.send(ClientMessage.avatarTypes());
        assertTrue(c.receive("AvatarTypes").toString().contains("female_1_head"));

        // The head, the first of the five parts, should read back as 6.
        c.send(ClientMessage.avatarSave(6, 7, 8, 9, 10));
        c.receive("Ok");
        assertEquals(6, avatar(c).get("head").getAsInt());

        c.send(msg("IdolTypes"));
        assertTrue(c.receive("IdolTypes").toString().contains("idol_default"));
        // Five idols all of type 1; the read-back expects setup type DEFAULT and five entries.
        c.send(msg("IdolSetupSave", "idolTypes", new int[] {1, 1, 1, 1, 1}));
        c.receive("Ok");
        c.send(msg("GetIdolSetup"));
        ServerMessage setup = c.receive("GetIdolSetup");
        assertEquals("DEFAULT", setup.getString("setupType"));
        assertEquals(5, setup.longArray("idolTypes").size());
        c.disconnect();

        // a profile that has not joined the lobby yet has the default setup
        Profile fresh = unittestProfile(96);
        // Connects and signs in directly instead of through signedIn, so this profile has saved no
        // idol setup.
        c = new Connection("localhost", 8081, 96);
        c.connect();
        c.send(ClientMessage.signIn(encPass(fresh), encPass(fresh)));
        c.receive("Ok");
        c.send(msg("GetIdolSetup"));
        assertEquals(5, c.receive("GetIdolSetup").longArray("idolTypes").size());
        c.disconnect();
    }

    @Test
    public void avatarPartsAndIdolCountAreChecked() {
        Connection c = signedIn(28);
        c.send(ClientMessage.avatarSave(1, 2, 3, 4, 5));
        c.receive("Ok");
        // Same parts as the save that succeeded, but with 2 in the head slot.
        c.send(ClientMessage.avatarSave(2, 2, 3, 4, 5));
        assertTrue(c.receive("FatalFail").toString().contains("Unexpected avatar part type."));
        // Signs in again after the FatalFail, then checks that the rejected save left the head at
        // 1.
        c = signedIn(28);
        assertEquals(1, avatar(c).get("head").getAsInt());
        c.send(ClientMessage.avatarSave(99, 2, 3, 4, 5));
        assertTrue(c.receive("FatalFail").toString().contains("Unknown avatar type."));

        c = signedIn(28);
        c.send(msg("IdolSetupSave", "idolTypes", new int[] {1, 1, 1, 1}));
        assertTrue(c.receive("FatalFail").toString().contains("exactly five idols"));
        c = signedIn(28);
        // Five idols, the right count, but with a type the server should not know.
        c.send(msg("IdolSetupSave", "idolTypes", new int[] {2, 2, 2, 2, 2}));
        assertTrue(c.receive("FatalFail").toString().contains("Unknown idol type."));
        c.disconnect();
    }
}
