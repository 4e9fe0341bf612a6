/*
 * Event holding a player and an active flag; it reaches only consumers registered for exactly this
 * class, not for BattleEvent.
 */
package battle.event.events;

import battle.Player;
import battle.event.BattleEvent;

public class DominionChanged extends BattleEvent {

    public final Player player;

    public final boolean isActive;

    public DominionChanged(Player player, boolean isActive) {
        this.player = player;
        this.isActive = isActive;
    }

}
