/*
 * Kills every friendly non-boss creature on the caster's board and spawns a Husk on each of those
 * tiles. Each spawn passes the SetCountdown(0) hook.
 */
package battle.rule.spell;

import battle.Unit;
import battle.effect.Effect;
import battle.util.IUnitCreated;
import battle.util.UnitUtil;
import battle.util.unitcreated.SetCountdown;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardTypeCache;

public class Necrogeddon extends UntargetedSpell {

    /**
     * A single instance, created with the spell and passed to every killAndSpawn call in eval.
     */
    private final IUnitCreated haste = new SetCountdown(0);

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        for (Unit u : player().board.tiles().unitFilter().creatures().nonBoss())
            effects.addAll(UnitUtil.killAndSpawn(u, card(), CardTypeCache.Husk, haste));

        return effects;
    }
}
