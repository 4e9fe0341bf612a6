/*
 * Moves the sender toward a target position in the current adventure. Both coordinates are boxed
 * Integers, so a missing value arrives as null and is rejected before the adventure is looked up.
 */
package platform.message.adventure.action;

import adventure.Adventure;
import adventure.Pos;

import platform.message.Message;
import platform.service.AdventureService;

public class AdventureMove extends AdventureAction {
    Integer targetX;
    Integer targetY;

    @Override
    public Message handle() {
        if (targetX == null) {
            return fail("You must specify targetX.");
        } else if (targetY == null) {
            return fail("You must specify targetY.");
        } else {
            Adventure adventure = AdventureService.getAdventure(sender);
            if (adventure != null) {
                adventure.move(sender, new Pos(targetX, targetY));
            } else {
                return fail("Could not find the adventure for a move operation.");
            }
        }
        // Success returns null rather than ok(), unlike the failure paths.
        return null;
    }
}
