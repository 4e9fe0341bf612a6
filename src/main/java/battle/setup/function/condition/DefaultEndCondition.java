/*
 * Idol-destruction end condition with the idol count fixed at three.
 */
package battle.setup.function.condition;

import battle.setup.function.Target;

public class DefaultEndCondition extends DestroyIdolsEndCondition
{
	public DefaultEndCondition(Target target)
	{
		super(target, 3);
	}
}
