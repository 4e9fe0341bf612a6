/*
 * For the given rounds heals the caster's units by 3 whenever they take combat damage, with this
 * card as the source of the heal.
 */
package battle.rule.persistent;

import battle.Player;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.event.AnyUnitDamagedRule;
import battle.util.DamageUtil;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.util.DataMap;

public class SteelwoodDedication extends PersistentRule {

    public SteelwoodDedication(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new SteelwoodDedicationEventRule(player(), card()));
        return Collections.emptyList();
    }

    private static class SteelwoodDedicationEventRule extends AnyUnitDamagedRule {
        private final Player player;
        private final Card card;

        public SteelwoodDedicationEventRule(Player player, Card card) {
            this.player = player;
            this.card = card;
        }

        @Override
        protected boolean isTrigger(DamageUnit e) {
            // The base check runs first. After that, damage counts only when DamageUtil treats its
            // type as combat damage in this game and the target belongs to the caster, so damage
            // to opposing units and non-combat damage are ignored.
            return super.isTrigger(e) && DamageUtil.isCombatDamage(player.game(), e.damageType) && e.targetUnit.player() == player;
        }

        @Override
        protected List<Effect> eval(DamageUnit e) {
            return e.targetUnit.heal(null, 3, card);
        }
    }
}
