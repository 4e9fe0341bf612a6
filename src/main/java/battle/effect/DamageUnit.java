/*
 * Records damage dealt to the unit on a tile, with an hp value, a kill flag, the attack and damage
 * types, the source card and a capped amount that capAmount can later put in place of the amount.
 */
package battle.effect;

import battle.Tile;
import battle.Unit;
import battle.rule.AttackType;
import battle.rule.DamageType;

import platform.model.entity.card.Card;

public class DamageUnit extends Effect {

    public final Tile targetTile;
    public final transient Unit attackerUnit;
    public final transient Unit targetUnit;
    /**
     * Not final so that capAmount can overwrite it after construction.
     */
    public int amount;
    public final int hp;
    public final boolean kill;
    public final AttackType attackType;
    public final DamageType damageType;
    public final Card sourceCard;
    public final transient int cappedDamage;
    public final transient int apMod;
    public final transient int damageAmountBeforeAbsorption;

    public DamageUnit(Unit attackerUnit, Tile targetTile, AttackType attackType, DamageType damageType, 
                      int damage, int hp, boolean kill, Card sourceCard, int cappedDamageAmt, int absorbedAmt) {
        // Shorter form that fills the last argument, damageAmountBeforeAbsorption, with 0.
        this(attackerUnit, targetTile, attackType, damageType, damage, hp, kill, sourceCard, cappedDamageAmt, absorbedAmt, 0);
    }
    
    public DamageUnit(Unit attackerUnit, Tile targetTile, AttackType attackType, DamageType damageType, 
                      int damage, int hp, boolean kill, Card sourceCard, int cappedDamageAmt, int apMod, 
                      int damageAmountBeforeAbsorption) {
        this.attackType = attackType;
        this.damageType = damageType;
        this.attackerUnit = attackerUnit;
        this.targetTile = targetTile;
        // The target unit is whatever occupies the tile at this moment; targetTile must not be
        // null or this line throws.
        this.targetUnit = targetTile.unit();
        this.amount = damage;
        this.hp = hp;
        this.kill = kill;
        this.sourceCard = sourceCard;
        this.cappedDamage = cappedDamageAmt;
        this.apMod = apMod;
        this.damageAmountBeforeAbsorption = damageAmountBeforeAbsorption;
    }

    /**
     * Swaps in the capped figure: with damage 7 and cappedDamage 4, amount goes from 7 to 4, and a
     * second call changes nothing further.
     */
    public void capAmount() {
        this.amount = cappedDamage;
    }
}
