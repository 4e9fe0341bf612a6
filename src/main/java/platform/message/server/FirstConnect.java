/*
 * Looks the profile up by the trimmed name ignoring case and checks the password. It then stamps
 * the login time from the database clock, saves the profile and a login log row, and registers the
 * profile on the channel. Both failure paths return before anything is saved.
 */
package platform.message.server;

import java.util.GregorianCalendar;

import platform.message.AuthenticationNotRequired;
import platform.message.Message;
import platform.model.entity.Profile;
import platform.model.entity.account.AccountEntity;
import platform.model.entity.profile.LoginLogEntity;
import platform.service.UserRegistry;
import platform.util.Time;

/**
 * Signs the channel in with the name and password of an account.
 */
public class FirstConnect extends ServerMessage implements AuthenticationNotRequired {

    String email;
    String password;

    @Override
    public Message handle() {
        if (email == null || email.trim().isEmpty()) {
            return fail("Username can't be empty.");
        }
        Profile profile = Profile.findByNameIgnoreCase(email.trim());
        // An unknown name and a wrong password give the same text, so the reply doesn't show which
        // names exist.
        if (profile == null || password == null || !AccountEntity.isCorrectPassword(profile, password)) {
            return fail("Wrong username or password.");
        }

        profile.loginDate = new GregorianCalendar();
        profile.loginDate.setTimeInMillis(Time.databaseNow());
        // The instance returned by save() is the one the log row and UserRegistry get.
        profile = profile.save();
        new LoginLogEntity(profile).save();

        UserRegistry.onSignIn(profile, channel);
        return ok();
    }
}
