/*
 * Records damage dealt to an idol: the attacking tile and its unit, the attack and damage types,
 * the amount, a capped amount, the source card and whether it killed. The idol is kept as the
 * IdolReadOnly returned by clone(), not as the live Idol passed in.
 */
package battle.effect;

import battle.Idol;
import battle.IdolReadOnly;
import battle.Tile;
import battle.Unit;
import battle.rule.AttackType;
import battle.rule.DamageType;

import platform.model.entity.card.Card;

public class DamageIdol extends Effect {

    /**
     * Fields marked transient are left out of any serialization that honours the modifier.
     */
    public final transient Tile attacker;
    public final transient Unit attackerUnit;
    public final AttackType attackType;
    public final transient DamageType damageType;
    public final transient Card sourceCard;
    public final transient int cappedDamage;
    public final IdolReadOnly idol;
    public final int amount;
    public final transient boolean kill;

    public DamageIdol(Tile attacker, Idol idol, AttackType attackType, DamageType damageType, int amount, boolean kill, Card sourceCard, int cappedDamage) {
        this.attacker = attacker;
        // A null attacker tile leaves attackerUnit null; otherwise the unit is read from the tile
        // at construction.
        this.attackerUnit = attacker != null ? attacker.unit() : null;
        this.attackType = attackType;
        this.damageType = damageType;
        this.idol = idol.clone();
        this.amount = amount;
        this.kill = kill;
        this.sourceCard = sourceCard;
        this.cappedDamage = cappedDamage;
    }

}
