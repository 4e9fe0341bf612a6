/*
 * Narrows the parent rule so that only moves of this rule's own unit raise its countdown.
 */
package battle.rule.event;

import battle.effect.MoveUnit;

public class IncCountdownOnMove extends IncCountdownOnMoves{

    @Override
    public boolean isTrigger(MoveUnit e) {
        return super.isTrigger(e)&&e.unit.equals(unit());
    }
}
