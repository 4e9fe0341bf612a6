/*
 * Tests password handling over a client connection: a change needs the right current password, and
 * only the Admin role may reset another user's password. Each new password is checked with a fresh
 * sign-in.
 */
package platform;

import static org.junit.Assert.assertEquals;

import client.ClientMessage;
import client.Connection;

import org.junit.Test;

import platform.model.entity.Profile;

public class AccountTest extends ServerTestBase {

    /**
     * Uses a new connection that doesn't throw on Fail, and returns the reply type, Ok or Fail.
     */
    private static String signIn(int n, String password) {
        Connection c = new Connection("localhost", 8081, n);
        c.setThrowOnFail(false);
        c.connect();
        c.send(ClientMessage.signIn(utName(n), password));
        String reply = c.receiveOneOf("Ok", "Fail").type();
        c.disconnect();
        return reply;
    }

    @Test
    public void setPasswordNeedsTheCurrentOne() {
        Connection c = signedIn(30);
        c.setThrowOnFail(false);
        c.send(msg("SetPassword", "password", "not-the-password", "newPassword", "new-password-30"));
        assertEquals("Current password is incorrect.", c.receive("Fail").getString("info"));
        // The test profile's current password is its utName, as the Ok reply that follows shows.
        c.send(msg("SetPassword", "password", utName(30), "newPassword", "new-password-30"));
        c.receive("Ok");
        assertEquals("Ok", signIn(30, "new-password-30"));
    }

    @Test
    public void onlyAdminsResetPasswords() {
        unittestProfile(31);
        // The moderator is refused before profile 32 even exists, so the role check comes before
        // the user lookup.
        setAdminRole(31, Profile.AdminRole.Moderator);
        Connection moderator = signedIn(31);
        moderator.setThrowOnFail(false);
        moderator.send(msg("ResetPassword", "username", utName(32), "password", "reset-32"));
        assertEquals("Only admins can use this command.", moderator.receive("Fail").getString("info"));

        unittestProfile(32);
        unittestProfile(33);
        setAdminRole(33, Profile.AdminRole.Admin);
        Connection admin = signedIn(33);
        admin.setThrowOnFail(false);
        admin.send(msg("ResetPassword", "username", "UNITTEST-32", "password", "reset-32"));
        admin.receive("Ok");
        admin.send(msg("ResetPassword", "username", "no-such-user-33", "password", "x"));
        assertEquals("Can not find user no-such-user-33", admin.receive("Fail").getString("info"));
        assertEquals("Ok", signIn(32, "reset-32"));
        moderator.disconnect();
        admin.disconnect();
    }
}
