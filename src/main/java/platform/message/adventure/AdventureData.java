/*
 * Answers with a snapshot of the sender's adventure: avatar, discovered positions, player
 * position, walkable positions and mobs. Each is copied into a field of this message, and the
 * message is returned. With no adventure, it fails before the avatar is looked up.
 */
package platform.message.adventure;

import adventure.Adventure;
import adventure.MapPos;
import adventure.Pos;

import java.util.List;

import platform.message.Message;
import platform.model.entity.adventure.AdventureMobEntity;
import platform.model.entity.avatar.AvatarEntity;
import platform.service.AdventureService;

public class AdventureData extends AdventureMessage {

    public Pos position;
    public List<Pos> walkable;
    public AvatarEntity avatar;
    List<AdventureMobEntity> mobs;
    List<MapPos> discovered;
    @Override
    public Message handle() {
        Adventure adventure = AdventureService.getAdventure(sender);
        if (adventure == null) {
            return fail("User has no current adventure.");
        }
        // findOrCreate means that asking for this data can create an avatar for a sender who has
        // none.
        avatar = AvatarEntity.findOrCreate(sender);
        discovered = adventure.getDiscovered();
        position = adventure.playerPos();
        walkable = adventure.getWalkable();
        mobs = adventure.mobs();
        return this;
    }
}
