package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.atoms.IncApHp;
import battle.rule.modifier.atoms.NotSelectable;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Boss buff: adds apBuff attack and hpBuff health; a boss that is not selectable can not be
 * targeted by any enchantment, spell or ability.
 */
public class Boss extends EnchantmentRule {

    private final int apBuff;
    private final int hpBuff;
    private final boolean isSelectable;

    public Boss(int apBuff, int hpBuff, boolean isSelectable) {
        this.apBuff = apBuff;
        this.hpBuff = hpBuff;
        this.isSelectable = isSelectable;
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // Both buffs always apply, selectable or not.
        add(new IncApHp(unit, apBuff, hpBuff));
        if (!isSelectable) {
            // allOf covers every NotSelectable type, so nothing can target the boss.
            add(new NotSelectable(unit, EnumSet.allOf(NotSelectable.Type.class)));
        }
        return Collections.emptyList();
    }
}
