/*
 * Enchantment that calls ReplenishDummy.replenish when cast and lowers the enchanted unit's own AC
 * by 1 each time it is damaged.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.event.UnitDamagedRule;
import battle.rule.spell.ReplenishDummy;

import java.util.Collections;
import java.util.List;

public class VengeanceVeil extends EnchantmentRule {

    @Override
    protected List<Effect> enchant(Unit unit) {
        ReplenishDummy.replenish(card(), player());
        add(new VengeanceVeilEffect(unit));
        return Collections.emptyList();
    }

    static class VengeanceVeilEffect extends UnitDamagedRule {

        public VengeanceVeilEffect(Unit unit) {
            super(unit);
        }

        @Override
        public List<Effect> eval(Effect trigger) {
            // Unlike SoldiersBond, this targets only the unit itself and keeps the base
            // triggerAfterDeath behaviour.
            return unit().modifyAc(-1);
        }
    }

}
