/*
 * Handles a request to save the sender's avatar from five part type ids. Demo accounts are turned
 * away first. Each id is then checked against its slot and its unlock state. Only when all five
 * pass is the sender's avatar row created or updated and saved, and the avatar-save achievement
 * unlocked.
 */
package platform.message.profile;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.avatar.AvatarEntity;
import platform.model.entity.avatar.AvatarTypeEntity;
import platform.model.entity.avatar.AvatarUnlockEntity;
import platform.service.achievement.Achievements;
import platform.util.IllegalActionException;

public class AvatarSave extends ReceivableMessage {
    Integer head;
    Integer body;
    Integer leg;
    Integer armBack;
    Integer armFront;

    @Override
    public Message handle() {
        if (sender.isDemo()) {
            return demoFail();
        }

        // Any failed check throws before anything is written, so one bad part leaves the stored
        // avatar unchanged.
        validate(head, AvatarTypeEntity.PartType.HEAD);
        validate(body, AvatarTypeEntity.PartType.BODY);
        validate(leg, AvatarTypeEntity.PartType.LEG);
        validate(armBack, AvatarTypeEntity.PartType.ARM_BACK);
        validate(armFront, AvatarTypeEntity.PartType.ARM_FRONT);

        AvatarEntity as = AvatarEntity.find(sender);

        if (as == null) {
            as = new AvatarEntity(sender, head, body, leg, armBack, armFront);
        } else {
            as.set(head, body, leg, armBack, armFront);
        }

        as.save();

        Achievements.AvatarSave.unlock(sender);
        return ok();
    }

    /**
     * Rejects an id with no matching type, or a type from a different slot, such as a BODY type
     * sent as head. It also rejects a non-COMMON type the sender has not unlocked; COMMON types
     * need no unlock record.
     */
    private void validate(Integer typeId, AvatarTypeEntity.PartType expectedPart) {
        AvatarTypeEntity at = AvatarTypeEntity.find(typeId);
        if (at == null) {
            throw new IllegalActionException("Unknown avatar type.");
        }
        if (at.part != expectedPart) {
            throw new IllegalActionException("Unexpected avatar part type.");
        }
        if (at.type != AvatarTypeEntity.Type.COMMON && !AvatarUnlockEntity.hasUnlocked(sender, at)) {
            throw new IllegalActionException("Trying to save a locked avatar type.");
        }
    }
}
