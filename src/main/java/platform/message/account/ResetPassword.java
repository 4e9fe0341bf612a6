/*
 * Lets an admin set any user's password by name; non-admins fail before any lookup is made.
 */
package platform.message.account;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.Profile;
import platform.model.entity.account.AccountEntity;

public class ResetPassword extends ReceivableMessage {
    String username;
    String password;

    @Override
    public Message handle() {
        if (!sender.isAdmin()) {
            return fail("Only admins can use this command.");
        }

        // The name match ignores case, so profile.name may differ in case from the requested
        // username.
        Profile profile = Profile.findByNameIgnoreCase(username);
        if (profile == null) {
            return fail("Can not find user " + username);
        } else {
            // A false result from setPassword becomes a failure that names the found profile.
            if (!AccountEntity.setPassword(profile, password)) {
                return fail("Could not reset the password for " + profile.name + ". (This shouldn't happen. Report this to the developers!)");
            }
        }

        return ok();
    }
}
