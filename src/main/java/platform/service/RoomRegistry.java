package platform.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import platform.message.room.RoomInfo;
import platform.model.entity.Profile;

/**
 * Keeps which profiles are in which room and tells the room users about changes.
 */
public class RoomRegistry {
    /**
     * All access holds this lock. Messages are posted after the lock is released, so robot
     * handlers never run while it is held.
     */
    private static final Map<Room, Set<Profile>> roomProfiles = Maps.newHashMap();

    /**
     * The entering profile gets the full user list, the room gets the new user.
     */
    public static void onEnterRoom(Room room, Profile profile) {
        synchronized (roomProfiles) {
            Set<Profile> profiles = roomProfiles.get(room);
            if (profiles == null) {
                // Insertion order, so user lists come out in the order people entered.
                profiles = Sets.newLinkedHashSet();
                roomProfiles.put(room, profiles);
            }
            // Entering twice keeps one entry, but the messages below are sent again.
            profiles.add(profile);
        }
        // The full list is built after the add, and the room update also reaches the entering
        // profile.
        MessageCenter.post(RoomInfo.fullInformation(room.name), profile);
        MessageCenter.post(RoomInfo.updatedUser(room.name, profile), room);
    }

    public static void onExitRoom(Room room, Profile profile) {
        synchronized (roomProfiles) {
            Set<Profile> profiles = roomProfiles.get(room);
            // Nothing is sent unless the profile really was in the room. Empty sets stay in the
            // map.
            if (profiles == null || !profiles.remove(profile)) {
                return;
            }
        }
        // The leaving profile is already out, so it does not get its own removal.
        MessageCenter.post(RoomInfo.removedUser(room.name, profile), room);
    }

    public static void onExitRooms(Profile profile) {
        // roomsFor returns a new list, so leaving rooms during the loop is allowed.
        for (Room room : roomsFor(profile)) {
            onExitRoom(room, profile);
        }
    }

    public static void onDisconnect(Profile profile) {
        onExitRooms(profile);
    }

    /**
     * Sends the profile's current info (e.g. accept challenges/trades) to every room it is in.
     */
    public static void notifyRoomUsersOfUpdate(Profile profile) {
        for (Room room : roomsFor(profile)) {
            MessageCenter.post(RoomInfo.updatedUser(room.name, profile), room);
        }
    }

    /**
     * A copy of the profiles in the room; empty for a null room.
     */
    public static Collection<Profile> profilesFor(Room room) {
        synchronized (roomProfiles) {
            Set<Profile> profiles = room == null ? null : roomProfiles.get(room);
            return profiles == null ? Collections.<Profile>emptyList() : Lists.newArrayList(profiles);
        }
    }

    /**
     * Scans every room, so the cost grows with the number of rooms.
     */
    public static List<Room> roomsFor(Profile profile) {
        List<Room> rooms = Lists.newArrayList();
        synchronized (roomProfiles) {
            for (Map.Entry<Room, Set<Profile>> e : roomProfiles.entrySet()) {
                if (e.getValue().contains(profile)) {
                    rooms.add(e.getKey());
                }
            }
        }
        return rooms;
    }
}
