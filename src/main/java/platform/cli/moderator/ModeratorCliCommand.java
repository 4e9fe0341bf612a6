/*
 * Base class for moderator commands that allows only roles at least Moderator.
 */
package platform.cli.moderator;

import platform.cli.AbstractCliCommand;
import platform.model.entity.Profile;

public abstract class ModeratorCliCommand extends AbstractCliCommand {

    @Override
    public final boolean usableBy(Profile.AdminRole adminRole) {
        return adminRole.isAtLeast(Profile.AdminRole.Moderator);
    }
}
