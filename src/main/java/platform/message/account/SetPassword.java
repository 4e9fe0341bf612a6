/*
 * Changes the sender's own password once the current one checks out; a wrong current password
 * fails and leaves the stored password as it was.
 */
package platform.message.account;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.account.AccountEntity;

public class SetPassword extends ReceivableMessage {
    String password;
    String newPassword;

    @Override
    public Message handle() {
        if (AccountEntity.isCorrectPassword(sender, password)) {
            AccountEntity.setPassword(sender, newPassword);
        } else {
            return fail("Current password is incorrect.");
        }

        return ok();
    }
}
