/*
 * Narrows the Idol-damage trigger to damage that DamageUtil classifies as combat damage in the
 * current game. Subclasses supply the response.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.DamageIdol;
import battle.util.DamageUtil;

/**
 * Deal Combat Damage to Idol
 */
public abstract class Pillage extends DealIdolDamageRule {

	public Pillage() {}
	public Pillage(Unit unit) { super(unit); }

	@Override
	public boolean isTrigger(DamageIdol e) {
		return super.isTrigger(e)
				&& DamageUtil.isCombatDamage(game, e.damageType);
	}
}
