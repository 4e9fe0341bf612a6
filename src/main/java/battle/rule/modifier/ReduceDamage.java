/*
 * Caps damage to its own unit at reduceTo, which is 1 with the no-argument constructor, unless the
 * damage type bypasses reduction.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.LateEvaluation;
import battle.rule.modifier.attributes.DamageAttr;

import java.util.EnumSet;

public class ReduceDamage extends SelfModifier implements LateEvaluation {
	
	private final int reduceTo;

	public ReduceDamage() {
		this.reduceTo = 1; 
	}
	
	public ReduceDamage(Unit unit, int reduceTo) {
		super(unit);
		this.reduceTo = reduceTo; 
	}
	
	@Override
	public EnumSet<ModifierType> types() {
		return ModifierType.OnlyDamage;
	}

	@Override
	public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
		if (attr instanceof DamageAttr) {
			DamageAttr dma = (DamageAttr) attr;
			if (dma.damageType.bypassReduction()) {
				return val;
			}
		}
		// Example: with reduceTo 1, 4 damage becomes 1 and 0 stays 0. A context that is not a
		// DamageAttr is capped as well.
		return Math.min(val, reduceTo);
	}

}
