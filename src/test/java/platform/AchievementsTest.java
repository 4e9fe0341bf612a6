/*
 * Tests that the first avatar save unlocks achievement 15 and pays 50 gold, and that a second save
 * neither repeats the unlock nor pays again.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;

import org.junit.Test;

public class AchievementsTest extends ServerTestBase {

    private static boolean unlocked(Connection c, long typeId) {
        c.send(msg("GetUnlockedAchievements"));
        return c.receive("GetUnlockedAchievements").longArray("unlockedAchievementIds").contains(typeId);
    }

    @Test
    public void firstAvatarSaveUnlocksItsAchievementOnce() {
        Connection c = signedIn(29);
        c.send(msg("AchievementTypes"));
        // Checks that achievement type 15 exists by looking for its id in the raw JSON.
        assertTrue(c.receive("AchievementTypes").toString().contains("\"id\":15,"));
        assertFalse(unlocked(c, 15));
        int gold = getGold(29);

        c.send(ClientMessage.avatarSave(1, 2, 3, 4, 5));
        assertEquals(gold + 50, c.receive("ProfileDataInfo").data().getAsJsonObject("profileData").get("gold").getAsInt());
        assertEquals(15, c.receive("AchievementUnlocked").data().get("typeId").getAsInt());
        c.receive("Ok");
        assertTrue(unlocked(c, 15));

        c.send(ClientMessage.avatarSave(6, 7, 8, 9, 10));
        // After the second save the next message has to be Ok, not another AchievementUnlocked.
        assertEquals("Ok", c.receiveOneOf("AchievementUnlocked", "Ok").type());
        assertEquals(gold + 50, getGold(29));
        c.disconnect();
    }
}
