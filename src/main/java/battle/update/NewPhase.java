/*
 * Update carrying a player color and a game phase type; it also implements the server-internal
 * message interface.
 */
package battle.update;

import battle.Color;
import battle.phase.GamePhaseType;

import platform.message.ServerInternalMessage;

public class NewPhase extends Update implements ServerInternalMessage {
    public final Color color;
    public final GamePhaseType phase;

    public NewPhase(Color color, GamePhaseType phase) {
        this.color = color;
        this.phase = phase;
    }
}
