/*
 * When triggered through UnitEnterBoardRule and the board holds at least two units of this unit's
 * card type, sends a random other such unit's card to the front of the owner's library, emitting
 * its removal effects and an UnsummonUnit, then deals 2 damage to a random living idol of the
 * opponent.
 */
package battle.rule.event;

import battle.GameUtil;
import battle.Idol;
import battle.Tile;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.SummonUnit;
import battle.effect.UnsummonUnit;
import battle.util.IdolUtil;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.CardType;

public class BeetleStone extends UnitEnterBoardRule {
    private static final int DAMAGE_AMOUNT = 2;

    @Override
    public boolean isTrigger(SummonUnit e) {
        // This unit matches its own type, so a count of at least 2 means getRandomOther has
        // another unit to pick.
        return super.isTrigger(e) && !unit().isRemoved()
                && tile().board.unitFilter().cardType(unit().card.type).count() >= 2;
    }

    @Override
    public List<Effect> onEnter() {
        Unit beetle = getRandomOther(unit().card.type, unit());
        Tile t = beetle.tile();
        List<Effect> effects = Lists.newArrayList();
        // removeUnit appends its effects to the list, and the card of its result is pushed first
        // into the library.
        unit().player().library.pushFirst(t.removeUnit(effects).card);
        effects.add(new UnsummonUnit(t));
        Idol idol = IdolUtil.getRandomLivingIdolFor(GameUtil.opponentFor(unit()));
        // No idol damage when the opponent has no living idol.
        if (idol != null) {
            effects.addAll(idol.damage(DAMAGE_AMOUNT, unit().card));
        }
        return effects;
    }

    private static Unit getRandomOther(CardType type, Unit unit) {
        List<Unit> units = unit.tile().board.unitFilter().cardType(type).exclude(unit).units();
        // Returns null when nothing matches, so a caller must make sure a match exists.
        return units.isEmpty() ? null : units.get(RandomUtil.rnd(units.size()));
    }
}
