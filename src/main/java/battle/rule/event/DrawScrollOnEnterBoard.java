/*
 * When its unit enters the board, that unit's player draws one card.
 */
package battle.rule.event;

import battle.effect.Effect;

import java.util.List;

public class DrawScrollOnEnterBoard extends UnitEnterBoardRule{
    @Override
    public List<Effect> onEnter() {
        return unit().player().drawCards(1);
    }
}
