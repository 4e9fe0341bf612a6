/*
 * Outgoing result of one move in an adventure. It bundles the new position, the id of the tile
 * type there, any encounter, the mobs, the walkable positions and the discovered positions. Every
 * field is final and is set once by the constructor.
 */
package platform.message.adventure;

import adventure.MapPos;
import adventure.Pos;

import java.util.List;

import platform.message.Message;
import platform.model.entity.adventure.AdventureMobEntity;
import platform.model.entity.adventure.AdventureTileTypeEntity;

/**
 * Response for moving in an adventure.
 */
public class AdventureMoveResponse extends Message {

    public final Pos position;
    public final int tileId;
    public final AdventureMobEntity encounter;
    public final List<AdventureMobEntity> mobs;
    public final List<Pos> walkable;
    public final List<MapPos> discovered;

    public AdventureMoveResponse(Pos position, AdventureTileTypeEntity tile,
                                 AdventureMobEntity encounter, List<AdventureMobEntity> mobs,
                                 List<Pos> walkable, List<MapPos> discovered) {
        this.position = position;
        // Only the tile's id is kept, not the tile entity itself; a null tile throws here.
        this.tileId = tile.id();
        this.encounter = encounter;
        this.mobs = mobs;
        this.walkable = walkable;
        this.discovered = discovered;
    }

}
