/*
 * Starts an adventure for the sender on a named map. A missing name is rejected first, then an
 * unknown map. An IllegalArgumentException from AdventureService becomes a failure carrying the
 * exception's text.
 */
package platform.message.adventure;

import platform.message.Message;
import platform.model.entity.adventure.AdventureMapEntity;
import platform.service.AdventureService;

/**
 * Start a new adventure.
 */
public class AdventureStart extends AdventureMessage {
    public String mapName;

    @Override
    public Message handle() {
        if (mapName == null) {
            return fail("mapName can't be null");
        }

        AdventureMapEntity map = AdventureMapEntity.find(mapName);
        if (map == null) {
            return fail("Map not found! " + mapName);
        }

        try {
            AdventureService.startAdventure(sender, map);
        } catch (IllegalArgumentException e) {
            // Other exception types are not caught here and pass on to the caller.
            e.printStackTrace(System.err);
            return fail(e.toString());
        }

        return ok();
    }
}
