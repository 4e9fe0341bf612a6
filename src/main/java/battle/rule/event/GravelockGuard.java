/*
 * On the pillage trigger, one opposing unit with at least 1 hit point is picked and takes 1 combat
 * damage from this unit's card; if there is no such unit, nothing happens.
 */
package battle.rule.event;

import battle.GameUtil;
import battle.Unit;
import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.rule.AttackType;
import battle.rule.DamageType;
import battle.util.UnitFilter;

import java.util.Collections;
import java.util.List;

public class GravelockGuard extends Pillage {

    /**
     * A shared, stateless filter instance that keeps units with hp of 1 or more.
     */
    private static final UnitFilter.IUnitFilter AliveFilter=new MinimumHp(1);

    @Override
    public List<Effect> eval(DamageIdol e) {
        Unit target=GameUtil.opponentFor(unit().player()).unitFilter().custom(AliveFilter).choice();
        // A null choice means there is no candidate, so no effects are returned.
        if(target==null){
            return Collections.emptyList();
        }
        return target.damage(AttackType.UNDEFINED, DamageType.COMBAT,1,unit().card);
    }

    private static class MinimumHp implements UnitFilter.IUnitFilter {

        private final int minimumHp;

        public MinimumHp(int minimumHp) {
            this.minimumHp = minimumHp;
        }

        @Override
        public boolean include(Unit unit) {
            return unit.hp()>=minimumHp;
        }
    }
}
