/*
 * When its unit enters the board, every unit on the same row has its enchantments removed
 * directly, so no effects are returned for it.
 */
package battle.rule.event;

import battle.Unit;
import battle.effect.Effect;

import java.util.Collections;
import java.util.List;

public class Expurgator extends UnitEnterBoardRule{

    @Override
    public List<Effect> onEnter() {
        for(Unit u:game.unitFilter().onRow(unit().tile().position.row)){
            u.removeEnchantments();
        }
        return Collections.emptyList();
    }
}
