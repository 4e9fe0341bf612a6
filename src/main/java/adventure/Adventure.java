/*
 * Holds one player's adventure on a hex map, backed by a stored entity plus its mob and item
 * records. The constructor reveals tiles within two steps of the stored position and saves. move
 * checks a one-tile step, then updates position and turn, reveals tiles and saves. It then scans
 * the mobs to collect the visible ones, find the one on the new tile and respawn killed ones, and
 * posts the result to the player. Item records are resolved through the Items registry to collect
 * battle setup rules.
 */
package adventure;

import adventure.item.Item;
import adventure.item.Items;

import battle.setup.function.Setup;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import platform.message.adventure.AdventureMoveResponse;
import platform.model.entity.Profile;
import platform.model.entity.adventure.AdventureEntity;
import platform.model.entity.adventure.AdventureItemEntity;
import platform.model.entity.adventure.AdventureMobEntity;
import platform.model.entity.adventure.AdventureTileTypeEntity;
import platform.service.AdventureTileTypeService;
import platform.service.MessageCenter;
import platform.service.server.ServerGameRegistry;
import platform.util.IllegalActionException;

public class Adventure {
    //Immutable
    final AdventureEntity entity;
    final List<AdventureMobEntity> mobs;
    final List<AdventureItemEntity> items;
    //Derived from entity
    private final Pos playerPos;

    public Adventure(AdventureEntity entity, List<AdventureMobEntity> mobs, List<AdventureItemEntity> items) {
        this.entity = entity;
        this.mobs = mobs;
        this.items = items;

        // Computed once here and never updated by move; getWalkable() and findEncounter read
        // entity.x and entity.y instead.
        playerPos = new Pos(entity.x, entity.y);

        updateVisibleTiles(playerPos);
        entity.save();
    }

    public void move(Profile p, Pos target) {
        // A registered server game under this profile name counts as being in battle, so map moves
        // are refused.
        if (ServerGameRegistry.getServerGameInfo(p.name) != null) throw new IllegalActionException("Trying to move while in battle mode.");
        // Adjacency uses the row-parity offset tables, whose six entries never include (0,0), so
        // staying on the current tile is rejected too.
        if (!Pos.isAdjacent(entity.x, entity.y, target)) throw new IllegalActionException("Trying to move to a non adjacent tile - or the current.");
        if (!entity.map.isOnMap(target)) throw new IllegalActionException("Trying to move to a tile outside the map.");

        AdventureTileTypeEntity type = getTile(target);
        if (!type.isWalkable()) throw new IllegalActionException("Trying to move to a non walkable tile.");

        // The position and turn must change before findEncounter and the respawn check, which read
        // entity.x, entity.y and entity.turn().
        entity.setPosition(target);
        entity.incTurn();

        // Tiles within two steps of the new tile are merged in; only the merge's return value is
        // sent to the client.
        List<MapPos> discovered = updateVisibleTiles(target);
        entity.save();


        List<AdventureMobEntity> visibleMobs = Lists.newArrayList();
        // Looked up after the position change, so this is the first mob in the list standing on
        // the target tile, or null.
        AdventureMobEntity encounter = findEncounter();
        for (AdventureMobEntity mob : mobs) {
            if (entity.isVisible(mob.getPos())) {
                visibleMobs.add(mob);
            }
            // The mob being encountered is still reported as visible but is left out of the
            // respawn check.
            if (mob == encounter) continue;

            //Resurrect killed mobs
            if (mob.isKilled()) {
                // A mob killed on turn 10 comes back on the first move that makes the turn 16 or
                // later, since 16 > 10 + 5.
                if (entity.turn() > mob.killedTurn() + 5) { //Respawn timer
                    mob.resurrect();
                    mob.save();
                }
            }

            if (!mob.isMobile()) continue;
        }

        // The walkable list is recomputed for the new tile, giving the client its next legal
        // steps.
        MessageCenter.post(new AdventureMoveResponse(target, type, encounter, visibleMobs, getWalkable(target), discovered), p);
    }

    public List<Setup> getSetupRules() {
        List<Setup> rules = Lists.newArrayList();
        // Each item record resolves through Items.findItem, so an unregistered item id raises an
        // AssertionError here.
        for (Item i : items()) rules.addAll(i.setupRules);
        return rules;
    }

    public List<Item> items() {
        List<Item> all = Lists.newArrayList();
        for (AdventureItemEntity aie : items) all.add(Items.findItem(aie.adventureItemTypeId));
        return all;
    }

    /**
     * Takes the six hex neighbours of the given tile and drops the ones off the map or not
     * walkable.
     */
    public List<Pos> getWalkable(Pos target) {
        return filterWalkable(Pos.getAdjacent(target));
    }

    public List<Pos> getWalkable() {
        return getWalkable(new Pos(entity.x, entity.y));
    }

    public Pos playerPos() {
        return playerPos;
    }

    public List<MapPos> getDiscovered() {
        return entity.discovered();
    }

    private AdventureTileTypeEntity getTile(Pos pos) {
        int tileId = entity.map.getTileId(pos);
        return AdventureTileTypeService.get(tileId);
    }

    public String getMapName() {
        return entity.map.name;
    }

    public List<AdventureMobEntity> mobs() {
        return mobs;
    }

    public int turn() {
        return entity.turn();
    }

    /**
     * A killed mob on the player's tile is still returned, because isKilled is not checked here.
     */
    public AdventureMobEntity findEncounter() {
        for (AdventureMobEntity mob : mobs) {
            if (mob.x() == entity.x && mob.y() == entity.y) return mob;
        }
        return null;
    }

    public List<Pos> filterWalkable(List<Pos> poses) {
        List<Pos> filtered = Lists.newArrayList();
        for (Pos pos : poses) {
            // The bounds check comes first because getTile reads the map's tile id for the
            // position.
            if (!entity.map.isOnMap(pos)) continue;
            if (!getTile(pos).isWalkable()) continue;
            filtered.add(pos);
        }
        return filtered;
    }

    public List<MapPos> updateVisibleTiles(Pos fromPos) {
        // Radius 2 gives the tile itself, its 6 neighbours and the 12 tiles around them: 19
        // positions, not clipped to the map.
        Set<Pos> visibleTiles = Pos.getWithin(fromPos, 2);
        return entity.mergeDiscovered(visibleTiles);
    }

    public long id() {
        return entity.id();
    }
}
