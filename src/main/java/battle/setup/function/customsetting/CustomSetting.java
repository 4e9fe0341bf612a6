/*
 * Pairs a rule identifier with the description text shown for it, as a setup entry.
 */
package battle.setup.function.customsetting;

import battle.setup.function.Setup;

public class CustomSetting implements Setup
{
	public final String rule;
	public final String desc;

	public CustomSetting(String rule, String desc)
	{
		this.rule = rule;
		this.desc = desc;
	}
}
