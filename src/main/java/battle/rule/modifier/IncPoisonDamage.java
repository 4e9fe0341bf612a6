/*
 * IncreaseDamage preset to add 1 to POISON damage, with or without a bound unit.
 */
package battle.rule.modifier;

import battle.Unit;
import battle.rule.DamageType;

public class IncPoisonDamage extends IncreaseDamage {

    public IncPoisonDamage() {
        super(DamageType.POISON, 1);
    }

    public IncPoisonDamage(Unit unit) {
        super(unit, DamageType.POISON, 1);
    }

}
