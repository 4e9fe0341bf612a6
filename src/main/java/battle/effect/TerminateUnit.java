/*
 * Records a unit terminated by an attack, with the same damage fields as DamageUnit except the
 * kill flag, plus whether the game was in a combat phase when it was built.
 */
package battle.effect;

import battle.Tile;
import battle.Unit;
import battle.rule.AttackType;
import battle.rule.DamageType;

import platform.model.entity.card.Card;

public class TerminateUnit extends Effect {

    public final Tile targetTile;
    public final transient Unit attackerUnit;
    public final transient Unit targetUnit;
    /**
     * Not final so that capAmount can overwrite it after construction.
     */
    public int amount;
    public final int hp;
    public final AttackType attackType;
    public final DamageType damageType;
    public final Card sourceCard;
    public final transient int cappedDamage;
    public final transient int apMod;
    public final transient int damageAmountBeforeAbsorption;
    private final transient boolean wasInCombat;

    public TerminateUnit(Unit attackerUnit, Tile targetTile, AttackType attackType, DamageType damageType, 
                        int damage, int hp, Card sourceCard, int cappedDamageAmt, int absorbedAmt) {
        // Shorter form that passes 0 as the final damageAmountBeforeAbsorption.
        this(attackerUnit, targetTile, attackType, damageType, damage, hp, sourceCard, cappedDamageAmt, absorbedAmt, 0);
    }
    
    public TerminateUnit(Unit attackerUnit, Tile targetTile, AttackType attackType, DamageType damageType, 
                        int damage, int hp, Card sourceCard, int cappedDamageAmt, int apMod, int damageAmountBeforeAbsorption) {
        this.attackType = attackType;
        this.damageType = damageType;
        this.attackerUnit = attackerUnit;
        this.targetTile = targetTile;
        // Taken from the tile at this moment; the tile must hold a unit, since the combat check
        // below calls game() on it.
        this.targetUnit = targetTile.unit();
        this.amount = damage;
        this.hp = hp;
        this.sourceCard = sourceCard;
        this.cappedDamage = cappedDamageAmt;
        this.apMod = apMod;
        this.damageAmountBeforeAbsorption = damageAmountBeforeAbsorption;
        // The phase is sampled once here, so destroyedInCombat reports the phase at construction,
        // not at a later call.
        this.wasInCombat = targetUnit.game().phase().isCombat();
    }

    public boolean destroyedInCombat() { 
        return wasInCombat; 
    }
    
    /**
     * Replaces amount with cappedDamage, e.g. 9 becomes 6 when cappedDamage is 6.
     */
    public void capAmount() {
        this.amount = cappedDamage;
    }
}
