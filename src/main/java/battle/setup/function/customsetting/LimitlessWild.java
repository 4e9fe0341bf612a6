/*
 * Custom setting whose rule is the limitless_wild identifier, with a fixed description.
 */
package battle.setup.function.customsetting;

public class LimitlessWild extends CustomSetting
{
	public static final String Id = "limitless_wild";

	public LimitlessWild()
	{
		super(Id, "- Limitless Wild.\n");
	}
}
