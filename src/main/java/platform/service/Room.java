package platform.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

import platform.model.entity.Profile;

/**
 * A chat room. Rooms are looked up by name ignoring case and are kept once created; who is in a
 * room is kept by RoomRegistry.
 */
public class Room {
    /**
     * Above this number canEnter admits only users already in the room.
     */
    private static final int MAX_USERS = 200;
    /**
     * Keyed by the lower-case name. The room keeps the casing it was first created with.
     */
    private static final Map<String, Room> rooms = Maps.newHashMap();

    public final String name;

    private Room(String name) {
        this.name = name;
    }

    public static Room findByName(String name) {
        synchronized (rooms) {
            return rooms.get(name.toLowerCase());
        }
    }

    public static Room findOrCreateByName(String name) {
        synchronized (rooms) {
            // Lookup and creation happen under one lock, so two callers never create two rooms for
            // one name.
            Room room = rooms.get(name.toLowerCase());
            if (room == null) {
                room = new Room(name);
                rooms.put(name.toLowerCase(), room);
            }
            return room;
        }
    }

    /**
     * The first of the rooms "name-1", "name-2", ... that has fewer than cap users.
     */
    public static Room findAvailableChatRoom(String name, int cap) {
        // Each name tried is created and stays in the room list, even when it turns out full.
        for (int i = 1; ; i++) {
            Room room = findOrCreateByName(name + "-" + i);
            if (RoomRegistry.profilesFor(room).size() < cap) {
                return room;
            }
        }
    }

    public static Collection<Room> getRoomList() {
        synchronized (rooms) {
            // A copy, so callers can iterate without holding the lock.
            return Lists.newArrayList(rooms.values());
        }
    }

    /**
     * A full room can still be entered by someone who is already in it.
     */
    public boolean canEnter(Profile profile) {
        Collection<Profile> profiles = RoomRegistry.profilesFor(this);
        return profiles.size() < MAX_USERS || profiles.contains(profile);
    }
}
