/*
 * Sends chat-room lines that start with a slash and checks the CliResponse each one gets. Help
 * lists only the commands of the sender's admin role, and whispers reach the other user. Admins
 * give gold and announce, a second report within the hour is refused, and bad commands and
 * arguments get error texts. Each test sets roles and gold on its own unittest profiles before its
 * clients enter a room of its own, and it reads gold straight from the database to see what a
 * command changed.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.Connection;
import client.ServerMessage;

import org.junit.Test;

import platform.model.entity.Profile;

/**
 * Chat lines starting with a slash, sent in a chat room, run the chat commands.
 */
public class ChatCommandsTest extends ServerTestBase {

    /**
     * Signs in profile n, enters the room and waits for the entry reply, since the commands are
     * sent as chat lines in that room.
     */
    private static Connection inRoom(int n, String room) {
        Connection c = signedIn(n);
        c.setTimeout(20000);
        c.send(msg("RoomEnter", "roomName", room));
        c.receive("RoomEnter");
        return c;
    }

    /**
     * Returns the command's CliResponse as text.
     */
    private static String say(Connection c, String room, String text) {
        c.send(msg("RoomChatMessage", "roomName", room, "text", text));
        return c.receive("CliResponse").toString();
    }

    @Test
    public void userGetsHelpAndWhispers() {
        // Profile 10 is created before its role is set; profile 11 is only signed in.
        unittestProfile(10);
        setAdminRole(10, Profile.AdminRole.None);
        Connection a = inRoom(10, "chatcli-user");
        Connection b = inRoom(11, "chatcli-user");

        String help = say(a, "chatcli-user", "/help");
        assertTrue(help, help.contains("whisper") && !help.contains("giveGold"));

        a.send(msg("RoomChatMessage", "roomName", "chatcli-user", "text", "/w " + utName(11) + " Hello There"));
        String w = b.receive("Whisper").toString();
        // The whisper carries the text after the user name and the sender's name.
        assertTrue(w, w.contains("Hello There") && w.contains(utName(10)));
        a.disconnect();
        b.disconnect();
    }

    @Test
    public void adminGivesGoldAndAnnounces() {
        unittestProfile(12);
        setAdminRole(12, Profile.AdminRole.Admin);
        Connection admin = inRoom(12, "chatcli-admin");
        Connection user = inRoom(13, "chatcli-admin");
        // Starting from 10 gold, the 250 given below adds up to 260.
        setGold(13, 10);

        String r = say(admin, "chatcli-admin", "/giveGold " + utName(13) + " 250");
        assertTrue(r, r.contains("Successfully"));

        say(admin, "chatcli-admin", "/announce Server Restart Soon");
        // the gold is committed after its reply is sent; the next reply comes after that commit
        assertEquals(260, getGold(13));
        ServerMessage m;
        // The room may carry other chat lines first, so messages are read until the announcement
        // arrives, which is sent as System.
        do {
            m = user.receive("RoomChatMessage");
        } while (!m.toString().contains("Server Restart Soon"));
        assertTrue(m.toString(), m.toString().contains("System"));
        admin.disconnect();
        user.disconnect();
    }

    @Test
    public void aSecondReportWithinTheHourIsRefused() {
        String room = "chatcli-report";
        unittestProfile(19);
        Connection user = inRoom(18, room);
        // The first report of profile 19 goes through; the second, sent right after, is refused.
        assertTrue(say(user, room, "/report " + utName(19) + " spam").contains("Reported user"));
        assertTrue(say(user, room, "/report " + utName(19) + " more spam").contains("so soon"));
        user.disconnect();
    }

    @Test
    public void refusesUnknownCommandsCommandsAboveTheRoleAndBadArguments() {
        String room = "chatcli-rules";
        unittestProfile(14);
        unittestProfile(15);
        unittestProfile(16);
        unittestProfile(17);
        setAdminRole(14, Profile.AdminRole.None);
        setAdminRole(15, Profile.AdminRole.Moderator);
        setAdminRole(16, Profile.AdminRole.Admin);
        setGold(17, 40);
        Connection user = inRoom(14, room);
        Connection mod = inRoom(15, room);
        Connection admin = inRoom(16, room);

        assertTrue(say(user, room, "/nosuchthing").contains("No such command"));
        // A plain user does not have ban, so it is answered like an unknown command.
        assertTrue(say(user, room, "/ban " + utName(17) + " " + room).contains("No such command"));
        assertTrue(say(user, room, "/w " + utName(14) + " hi").contains("cannot whisper yourself"));
        assertTrue(say(user, room, "/w " + utName(17)).contains("takes <username> <message>"));
        assertTrue(say(user, room, "/w chatcli-nobody hi").contains("Could not find the user"));

        String modHelp = say(mod, room, "/help");
        assertTrue(modHelp, modHelp.contains("- ban") && !modHelp.contains("giveGold"));
        assertTrue(say(mod, room, "/giveGold " + utName(17) + " 5").contains("No such command"));

        // Command names match regardless of case (GIVEGOLD, givegold), and the amount must lie in
        // 1..50000, so 0 and 50001 are refused.
        assertTrue(say(admin, room, "/GIVEGOLD " + utName(17)).contains("Illegal number of arguments"));
        assertTrue(say(admin, room, "/givegold " + utName(17) + " 0").contains("at least 1"));
        assertTrue(say(admin, room, "/givegold " + utName(17) + " 50001").contains("more than 50000"));
        assertTrue(say(admin, room, "/givegold chatcli-nobody 5").contains("Could not find"));
        assertTrue(say(admin, room, "/announce").contains("takes <message>"));
        // None of the refused commands changed the 40 gold of profile 17.
        assertEquals(40, getGold(17));
        user.disconnect();
        mod.disconnect();
        admin.disconnect();
    }
}
