/*
 * Unchecked exception for an action that is not allowed in the current phase. One constructor
 * builds its message from the simple class names of the action and the phase.
 */
package platform.util;

import battle.phase.GamePhase;

import platform.message.battle.action.BattleAction;

public class IllegalActionException extends RuntimeException {

    public IllegalActionException(GamePhase handler, BattleAction action) {
        super("action=" + action.getClass().getSimpleName() + " state="
                + handler.getClass().getSimpleName());
    }

    public IllegalActionException(String message) {
        super(message);
    }
}
