/*
 * Empties one resource of the player and returns it capped: 5 available with cap 3 returns 3, and
 * the other 2 are lost.
 */
package battle.util;

import battle.Player;
import battle.Resources;

public class Surge {

    public static int surge(Player player, Resources.ResourceType type) {
        return surge(player, type, Integer.MAX_VALUE);
    }

    public static int surge(Player player, Resources.ResourceType type, int maxSurge) {
        final int amount = player.resourcesAvailable.get(type);
        player.resourcesAvailable.set(type, 0);
        return Math.min(maxSurge, amount);
    }
}
