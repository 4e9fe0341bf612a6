/*
 * Melee attack straight down the attacker's row. It picks the first occupied tile in that row of
 * the opponent's board and damages the unit there; with no such tile, it damages the opponent's
 * idol for that row instead. Subclasses change the attack through attackNext with other attack or
 * damage types, and through the attackPower, reduceAttackPower and capEffectAmount hooks, which
 * have no effect here.
 */
package battle.rule.attack;

import battle.Idol;
import battle.Tile;
import battle.Unit;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.effect.UnitAttackIdol;
import battle.effect.UnitAttackTile;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.TargetArea;
import battle.rule.game.BypassStructures;

import com.google.common.collect.Lists;

import java.util.List;

public class AttackForward extends AttackRule {

    @Override
    public TargetArea targetArea() {
        return TargetArea.FORWARD;
    }

    @Override
    public List<Effect> eval() {
        return attackNext(AttackType.MELEE, DamageType.COMBAT);
    }


    protected List<Effect> attackNext(AttackType attackType, DamageType damageType) {
        List<Effect> effects = Lists.newArrayList();
        Tile srcTile = tile();
        Tile targetTile = nextTarget(srcTile);
        if (targetTile != null) {
            Unit targetUnit = targetTile.unit();
            effects.add(new UnitAttackTile(srcTile, targetTile));
            List<Effect> dus = targetUnit.damage(unit(), attackType, damageType, attackPower(), card());
            effects.addAll(dus);
            // The first effect returned by damage must be a DamageUnit. reduceAttackPower receives
            // the damage that landed minus apMod, floored at 0; for example, cappedDamage 3 with
            // apMod 1 gives 2.
            DamageUnit du = (DamageUnit)dus.get(0);
            reduceAttackPower(Math.max(0, du.cappedDamage - du.apMod));
            if (capEffectAmount())
                du.capAmount();
        } else {
            Idol target = targetIdol(srcTile);
            int power = attackPower();
            effects.add(new UnitAttackIdol(srcTile, target));
            effects.addAll(target.damage(srcTile, attackType, damageType, power, card()));
            // An idol hit spends the whole power used, so a subclass that counts power down ends
            // its chain after reaching the idol.
            reduceAttackPower(power);
        }

        return effects;
    }

    protected Tile nextTarget(Tile srcTile) {
        for (Tile t : opponent().board.tilesForRow(srcTile)) {
            // Tiles are checked in tilesForRow order and the first match wins. A structure is
            // skipped only when the unit has the BypassStructures rule, while non-structure units
            // are always taken.
            if (t.isOccupied() && (!t.unit().card.isStructure() || !unit().hasGameRule(BypassStructures.class)))
                return t;
        }
        return null;
    }


    protected int attackPower() {
        return unit().ap();
    }


    protected void reduceAttackPower(int amount) {
    }


    protected boolean capEffectAmount() {
        return false;
    }

    private Idol targetIdol(Tile src) {
        return opponent().board.idols()[src.position.row];
    }
}
