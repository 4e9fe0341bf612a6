package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.rule.phase.ModifyAcAtTurnBegin;
import battle.rule.phase.atom.DamageAtTurnBegin;
import battle.update.SelectableTiles;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The target structure's CA is immediately reduced by 2 and it loses 1 health point.<br/>
 * At the start of each turn, it loses 1 health point and its CA is reduced by 2 again.
 *
 */
public class Overdrive extends EnchantmentRule {

    private static final int AC_MOD_VALUE = -2;

    @Override
    public SelectableTiles selectableTiles() {
        return allStructuresSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // The recurring rules cover later turns; the immediate change is applied below.
        add(new ModifyAcAtTurnBegin(unit, AC_MOD_VALUE));
        add(new DamageAtTurnBegin(unit, DamageType.MAGICAL, 1, card()));

        List<Effect> effects = Lists.newArrayListWithCapacity(2);
        // The first reduction of 2 and 1 damage happen right away when enchanting.
        effects.addAll(unit.modifyAc(AC_MOD_VALUE));
        effects.addAll(unit.damage(AttackType.UNDEFINED, DamageType.MAGICAL, 1, card()));


        return effects;
    }
}
