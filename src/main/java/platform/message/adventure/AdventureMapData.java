/*
 * Sends the tiles and dimensions of the map in the sender's stored adventure, together with every
 * tile type and mob type so the client can read the tile values. The AdventureEntity is looked up
 * directly instead of through AdventureService, and when the sender has none the request fails.
 */
package platform.message.adventure;

import java.util.List;

import platform.message.Message;
import platform.model.entity.adventure.AdventureEntity;
import platform.model.entity.adventure.AdventureMobTypeEntity;
import platform.model.entity.adventure.AdventureTileTypeEntity;
import platform.service.AdventureMobTypeService;
import platform.service.AdventureTileTypeService;

public class AdventureMapData extends AdventureMessage {

    int[] tiles;
    int width;
    int height;
    List<AdventureTileTypeEntity> tileTypes;
    List<AdventureMobTypeEntity> mobTypes;

    @Override
    public Message handle() {
        AdventureEntity ae = AdventureEntity.find(sender);
        if (ae == null) {
            return fail("The profile has no adventure (trying to get map data).");
        }
        // tiles is an int array; width and height are sent next to it.
        tiles = ae.map.tiles();
        width = ae.map.width;
        height = ae.map.height;
        tileTypes = AdventureTileTypeService.getAll();
        mobTypes = AdventureMobTypeService.getAll();
        return this;
    }
}
