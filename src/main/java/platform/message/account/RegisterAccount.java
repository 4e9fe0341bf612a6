/*
 * Creates a new account from a request that needs no login, and limits how many accounts one IP
 * can register per hour. handle checks the throttle first, then trims both fields and tests the
 * name pattern, the password length and whether the name is taken, ignoring case. Only after all
 * of these pass does it save a Profile and then an AccountEntity linked to it. A static map keyed
 * by IP holds the last five registration times, and markThrottle runs only after a successful
 * save, so failed attempts never count.
 */
package platform.message.account;

import com.google.common.collect.EvictingQueue;
import com.google.common.collect.Maps;

import java.util.GregorianCalendar;
import java.util.Map;

import platform.message.AuthenticationNotRequired;
import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.Profile;
import platform.model.entity.account.AccountEntity;
import platform.service.UserRegistry;
import platform.util.Time;

public class RegisterAccount extends ReceivableMessage implements AuthenticationNotRequired {

    String username;
    String password;

    @Override
    public Message handle() {
        if (isThrottled()) {
            return fail("You must wait before creating additional accounts.");
        }

        // Trimming comes before validation, so surrounding spaces neither count toward the length
        // limits nor end up stored; a null field throws here.
        username = username.trim();
        password = password.trim();

        // Each else in the nested ifs pairs with the closest check: a name failing the pattern
        // gets the last message, a short password the middle one, and a taken name the first.
        if (new NamePatternValidator().validate(username))
            if (!password.isEmpty() && password.length() >= 8)
                if (Profile.findByNameIgnoreCase(username) == null) {
                    // The trimmed username fills all three constructor arguments.
                    Profile profile = new Profile(username, username, username);
                    profile.created = new GregorianCalendar();
                    profile.created.setTimeInMillis(Time.databaseNow());
                    profile.loginDate = new GregorianCalendar();
                    profile.loginDate.setTimeInMillis(Time.databaseNow());
                    Profile createdProfile = profile.save();
                    // The account is tied to the profile returned by save, not to the unsaved
                    // instance built above.
                    new AccountEntity(createdProfile, password).save();
                    markThrottle();
                    return ok();
                } else return fail("Username already exists.");
            else return fail("Password can't be shorter than 8 characters.");
        else
            return fail("Invalid username. Username must be 3-16 characters. Valid characters are letters, digits and  _.");
    }

    /**
     * For each IP, the most recent registration times; an EvictingQueue of capacity five drops its
     * oldest entry when a sixth is added. The map is static and gains one entry per new IP.
     */
    private static final Map<String, EvictingQueue<Long>> millisecondTimestampsForLastRegistrations = Maps.newHashMap();
    private static final int ThrottleCount = 5;
    /**
     * One hour: 1000 * 60 * 60 = 3,600,000 milliseconds.
     */
    private static final int ThrottleIntervalMilliseconds = 1000 * 60 * 60;

    /**
     * Throttled only when the IP already has five recorded times and the oldest is less than an
     * hour old. Example: registrations at minutes 0, 10, 20, 30 and 40; at minute 50 the oldest is
     * 50 minutes old, so the request is blocked; at minute 61 it is allowed.
     */
    private boolean isThrottled() {
        EvictingQueue<Long> queue = millisecondTimestampsForLastRegistrations.get(UserRegistry.ipFor(channel));
        if (queue != null && queue.size() == ThrottleCount) {
            long millisecondsSince = System.currentTimeMillis() - queue.peek();
            return (millisecondsSince < ThrottleIntervalMilliseconds);
        } else return false;
    }

    /**
     * Records the current time for the sender's IP and creates the five-slot queue the first time
     * that IP registers.
     */
    private void markThrottle() {
        String key = UserRegistry.ipFor(channel);
        EvictingQueue<Long> queue = millisecondTimestampsForLastRegistrations.get(key);
        if (queue == null) {
            queue = EvictingQueue.create(ThrottleCount);
            millisecondTimestampsForLastRegistrations.put(key, queue);
        }
        queue.add(System.currentTimeMillis());
    }
}
