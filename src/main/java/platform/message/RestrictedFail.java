package platform.message;

import platform.model.entity.Profile;
import platform.service.moderator.ModeratorService;

/**
 * Fail message for a feature that a restricted player tried to use.
 */
public class RestrictedFail extends Fail {
    public RestrictedFail(Message failedOp, Profile profile) {
        // The remaining restriction time is computed when this message is built.
        super(failedOp, "You can't use this feature while restricted. You are " +
                "restricted for another " + ModeratorService.getMuteLeft(profile) + ".");
    }
}
