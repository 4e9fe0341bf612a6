package adventure;

import platform.model.entity.adventure.AdventureEntity;
import platform.model.entity.adventure.AdventureMapEntity;
import platform.model.entity.adventure.AdventureMobEntity;
import platform.model.entity.adventure.AdventureMobTypeEntity;
import platform.model.entity.adventure.AdventureTileTypeEntity;
import platform.service.AdventureMobTypeService;
import platform.service.AdventureTileTypeService;

/**
 * Places one mob of a random type on every lair tile of a map.
 */
public class MobPopulator {

    /**
     * Create mobs for this entity based on its associated map
     * 
     * @param ae
     *            The entity for which to create mobs.
     * @throws IllegalArgumentException
     */
    public void createMobs(AdventureEntity ae) throws IllegalArgumentException {
        AdventureMapEntity map = ae.map;
        for (int y = 0; y < map.height; y++) {
            for (int x = 0; x < map.width; x++) {
                Pos pos = new Pos(x, y);
                int tileId = map.getTileId(pos);
                AdventureTileTypeEntity tileType = AdventureTileTypeService.get(tileId);
                if (tileType.isLair()) {
                    //Create a mob at this position
                    AdventureMobTypeEntity type = AdventureMobTypeService.getRandom();
                    // Each mob starts at the lair coordinates, bound to the adventure's id.
                    AdventureMobEntity mob = new AdventureMobEntity(type.id.shortValue(), ae.id.longValue(), x, y, false);
                    mob.save();
                }
            }
        }
    }



}
