/*
 * Reports the map name of the sender's current adventure and returns itself as the reply; when
 * there is no adventure the name is an empty string, never null.
 */
package platform.message.adventure;

import adventure.Adventure;

import platform.message.Message;
import platform.service.AdventureService;

public class AdventureCurrent extends AdventureMessage {

    public String mapName;

    @Override
    public Message handle() {
        Adventure adventure = AdventureService.getAdventure(sender);
        if (adventure == null) {
            mapName = "";
            return this;
        }
        mapName = adventure.getMapName();
        return this;
    }
}
