/*
 * For three rounds gives the caster a Spiky rule with amount 2, limited to melee damage against
 * the caster's own units.
 */
package battle.rule.persistent;

import battle.Player;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.event.Spiky;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class Ruse extends PersistentRule {

    public Ruse() {
        super(3);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new RuseSpiky(player(), 2));
        return Collections.emptyList();
    }

    private static class RuseSpiky extends Spiky {
        private final Player player;

        public RuseSpiky(Player player, int amount) {
            super(amount);
            this.player = player;
        }

        @Override
        protected boolean isTrigger(DamageUnit e) {
            // The attacker must exist and must not already be removed, so damage with no attacker
            // unit, or from an attacker already removed, does not trigger it.
            return player == e.targetUnit.player() && e.attackerUnit != null && !e.attackerUnit.isRemoved() && e.attackType == AttackType.MELEE;
        }
    }

}
