/*
 * Saves the sender's default idol setup from a list of idol type ids. The list's shape is checked
 * first, then each id's existence and unlock state. The setup is written only after every check
 * passes.
 */
package platform.message.profile;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.idol.IdolSetupEntity;
import platform.model.entity.idol.IdolTypeEntity;
import platform.model.entity.idol.IdolUnlockEntity;
import platform.util.IllegalActionException;

public class IdolSetupSave extends ReceivableMessage {
    private List<Short> idolTypes;

    @Override
    public Message handle() {
        // Validate that the input is correct.
        if (idolTypes == null) {
            throw new IllegalArgumentException("Missing the idolTypes argument.");
        }
        // Exactly five entries are required, so a list of four or six fails here before any type
        // lookup.
        if (idolTypes.size() != 5) {
            throw new IllegalArgumentException("You must specify exactly five idols to save.");
        }
        // Every entry must equal the first, so a valid request is five copies of one id.
        Short type = idolTypes.get(0);
        for (Short idolType : idolTypes) {
            if (!idolType.equals(type)) {
                throw new IllegalArgumentException("All idols must be of the same type.");
            }
        }

        // Validate type and unlocks.
        for (Short idolType : idolTypes) {
            validate(idolType);
        }

        IdolSetupEntity.update(sender, IdolSetupEntity.IdolSetupType.DEFAULT, idolTypes);

        return ok();
    }

    private void validate(Short typeId) {
        IdolTypeEntity te = IdolTypeEntity.find(typeId);
        if (te == null) {
            throw new IllegalActionException("Unknown idol type.");
        }
        // COMMON idol types pass without an unlock record; any other type needs an unlock for the
        // sender.
        if (te.type != IdolTypeEntity.Type.COMMON
                && !IdolUnlockEntity.hasUnlocked(sender, typeId)) {
            throw new IllegalActionException("Trying to save a locked idol type.");
        }
    }

}
