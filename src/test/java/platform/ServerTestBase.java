package platform;

import client.ClientMessage;
import client.Connection;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.BeforeClass;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.account.AccountEntity;

import test.BaseTest;

/**
 * Starts the program once per test run, as the README starts it (platform.Server), and signs
 * clients in through it.
 */
public abstract class ServerTestBase extends BaseTest {

    /**
     * Static and checked under the class lock, so the server is started once per JVM however many
     * test classes run.
     */
    private static boolean started;

    @BeforeClass
    public static synchronized void startServer() throws Exception {
        if (!started) {
            Server.main(new String[0]);
            started = true;
        }
    }

    /**
     * The unittest profile n, with its template decks and an account whose password is its name.
     */
    protected static Profile unittestProfile(int n) {
        Profile p = setupUnittestUser(n);
        try {
            // The account's password is the profile's name, which the sign-ins pass as both name
            // and password.
            new AccountEntity(Profile.findById(p.name), p.name).save();
            // Committed before the client signs in, so the server finds the account.
            Dao.commit();
        } finally {
            Dao.closeEntityManager();
        }
        return p;
    }

    protected static void setAdminRole(int n, Profile.AdminRole role) {
        try {
            Profile p = Profile.findById(utName(n));
            p.adminRole = role;
            p.save();
            Dao.commit();
        } finally {
            Dao.closeEntityManager();
        }
    }

    /** A client signed in as unittest profile n that has joined the lobby. */
    protected static Connection signedIn(int n) {
        return connect(unittestProfile(n));
    }

    /**
     * A client message of any type, for the messages that ClientMessage has no factory for:
     * values are given as key, value pairs.
     */
    protected static ClientMessage msg(String type, Object... keyValues) {
        try {
            // ClientMessage's constructor and its field "jo" are private, so they are reached by
            // reflection; renaming either breaks every msg call.
            Constructor<ClientMessage> constructor = ClientMessage.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            ClientMessage m = constructor.newInstance(type);
            Field field = ClientMessage.class.getDeclaredField("jo");
            field.setAccessible(true);
            JsonObject jo = (JsonObject) field.get(m);
            // Keys and values alternate: an odd count or a non-String key throws. Gson turns
            // values into JSON, e.g. an int[] into an array and a Map into an object.
            for (int i = 0; i < keyValues.length; i += 2) {
                jo.add((String) keyValues[i], new Gson().toJsonTree(keyValues[i + 1]));
            }
            return m;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
