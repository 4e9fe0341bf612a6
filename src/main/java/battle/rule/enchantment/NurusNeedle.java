/*
 * Lowers a unit's AP and HP by 1, curses it, and takes away one Move usage; onRemove gives the
 * usage back, so enchant and onRemove must stay paired.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.CurseModifier;
import battle.rule.modifier.atoms.IncAp;
import battle.rule.modifier.atoms.IncHp;

import java.util.Collections;
import java.util.List;

/**
 * AP & HP are reduced by 1, cursed, cannot move.
 *
 */
public class NurusNeedle extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new IncAp(unit, -1));
        add(new IncHp(unit, -1));
        add(new CurseModifier(unit, 1));

        // This changes the move ability directly rather than through a modifier, and onRemove
        // reverses it.
        unit.moveAbility().decMaxUsages();

        return Collections.emptyList();
    }

    @Override
    public void onRemove() {
        unit().moveAbility().incMaxUsages();
        super.onRemove();
    }
}
