/*
 * Builds room membership updates for clients. fullInformation sends every current member, with
 * reset set and sorted by name. updatedUser sends one member's details, and removedUser sends only
 * the departing member's name. Member entries read profile fields plus challenge and trade flags
 * from profile data.
 */
package platform.message.room;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import platform.message.Message;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.service.Room;
import platform.service.RoomRegistry;

public class RoomInfo extends Message {
    String roomName;
    Boolean reset;
    List<RoomInfoProfile> updated;
    List<RoomInfoProfile> removed;

    private RoomInfo(String roomName) {
        this.roomName = roomName;
    }

    public static RoomInfo fullInformation(String roomName) {
        RoomInfo info = new RoomInfo(roomName);
        // The single-user factories leave reset null, so only the full list marks a replacement of
        // the client's member list.
        info.reset = true;

        info.updated = Lists.<RoomInfoProfile>newArrayList();

        // Membership is read from the registry at call time, so the list is a snapshot of that
        // moment.
        Collection<Profile> profileList = RoomRegistry.profilesFor(Room.findByName(roomName));

        for (Profile p : profileList) {
            info.updated.add(new RoomInfoProfile(p));
        }

        // The sort ignores case, so "alpha" comes before "Beta".
        Collections.sort(info.updated, new AlphabeticOrder());
        return info;
    }

    public static RoomInfo updatedUser(String roomName, Profile newUser) {
        RoomInfo info = new RoomInfo(roomName);

        info.updated = Lists.<RoomInfoProfile>newArrayList();
        info.updated.add(new RoomInfoProfile(newUser));

        return info;
    }

    public static RoomInfo removedUser(String roomName, Profile newUser) {
        RoomInfo info = new RoomInfo(roomName);

        info.removed = Lists.<RoomInfoProfile>newArrayList();
        // Only the name is carried for a removed user.
        info.removed.add(new RoomInfoProfile(newUser.name));

        return info;
    }


    private static class RoomInfoProfile {
        public int profileId;
        public String name;
        public Boolean acceptChallenges;
        public Boolean acceptTrades;
        public Profile.AdminRole adminRole;
        public Profile.FeatureType featureType;

        /**
         * The name-only constructor leaves profileId at 0 and every other field null.
         */
        public RoomInfoProfile(String name) {
            this.name = name;
        }

        public RoomInfoProfile(Profile p) {
            profileId = p.id();
            name = p.name;
            adminRole = p.adminRole;
            featureType = p.featureType;

            // findOrCreate means a profile with no saved data still yields challenge and trade
            // flags.
            ProfileData pd = ProfileData.findOrCreate(p);

            acceptChallenges = pd.acceptChallenges;
            acceptTrades = pd.acceptTrades;
        }
    }

    private static class AlphabeticOrder implements Comparator<RoomInfoProfile> {
        @Override
        public int compare(RoomInfoProfile p1, RoomInfoProfile p2) {
            return p1.name.compareToIgnoreCase(p2.name);
        }
    }
}
