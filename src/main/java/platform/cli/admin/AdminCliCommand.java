/*
 * Base for admin console commands; usableBy is final, so every subclass is usable by the Admin
 * role alone.
 */
package platform.cli.admin;

import platform.cli.AbstractCliCommand;
import platform.model.entity.Profile;

public abstract class AdminCliCommand extends AbstractCliCommand {

	@Override
	public final boolean usableBy(Profile.AdminRole adminRole) {
		return adminRole == Profile.AdminRole.Admin; // only Admins can use Admin commands
	}

}
