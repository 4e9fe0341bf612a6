/*
 * Looks up named system profiles by fixed id strings and changes a profile's feature type. Every
 * lookup goes through `Profile.findById` and returns the profile detached, or null when it does
 * not exist. The public `findSystemProfile` overloads also mark the profile's local data as a
 * system profile; `findMarketplace`, `findShopkeeper`, `findUpgrade`, `findLimited`,
 * `findRobotProfile` and `findRobotTower` call the private helper directly and skip that mark.
 * Changing the feature type saves it on the profile first, then notifies the profile and its room.
 */
package platform.util;

import platform.message.profile.SetFeatureType;
import platform.model.entity.Profile;
import platform.service.MessageCenter;
import platform.service.RoomRegistry;

public final class ProfileUtil
{
    public static final String MARKETPLACE_PROFILE_UUID = "@marketplace";
    private static final String SHOPKEEPER_PROFILE_UUID = "Shopkeeper";
    private static final String UPGRADE_PROFILE_UUID = "Upgrade";
    private static final String LIMITED_PROFILE_UUID = "@limited";

    /**
     * Goes through `_findSystemProfile`, so the result is detached but not marked with
     * `setSystemProfile`.
     */
    public static Profile findMarketplace() {
        return _findSystemProfile(MARKETPLACE_PROFILE_UUID);
    }

    public static Profile findShopkeeper() {
        return _findSystemProfile(SHOPKEEPER_PROFILE_UUID);
    }

    public static Profile findUpgrade() {
        return _findSystemProfile(UPGRADE_PROFILE_UUID);
    }

    public static Profile findLimited() {
        return _findSystemProfile(LIMITED_PROFILE_UUID);
    }

    public static Profile findRobotProfile()
    {
        return _findSystemProfile("Robot");
    }

    public static Profile findRobotTower()
    {
        return _findSystemProfile("RobotTower");
    }

    public static Profile findDeckTemplateProfile()
    {
        return findSystemProfile("DeckTemplate");
    }

    public static Profile findRobotAdventureProfile()
    {
        return findSystemProfile("RobotAdventure");
    }

    public static Profile findUnittestProfile()
    {
        return findSystemProfile("Unittest");
    }

    public static Profile findRobotHard() { return findSystemProfile("RobotHard"); }

    /**
     * Looks up by numeric id instead of string id; otherwise it matches the string overload,
     * returning null when absent.
     */
    public static Profile findSystemProfile(Integer profileId) {
        Profile systemProfile = Profile.findById(profileId);

        if (systemProfile == null)
            return null;

        // Detaching comes before the mark, so the system flag is set on the detached instance.
        systemProfile.detach();
        systemProfile.localData().setSystemProfile();
        return systemProfile;
    }


    /**
     * Looks up the profile, detaches it and marks it as a system profile.
     */
    public static Profile findSystemProfile(String profileUuid)
    {
        // Null comes back both for a null id and for an id with no profile.
        Profile systemProfile = _findSystemProfile(profileUuid);
        if (systemProfile == null)
            return systemProfile;
        systemProfile.localData().setSystemProfile();
        return systemProfile;
    }

    /**
     * The id is checked for null before the lookup, so `findById` is never called with null here.
     */
    private static Profile _findSystemProfile(String profileUuid) {
        if (profileUuid == null)
            return null;

        Profile p = Profile.findById(profileUuid);
        if (p == null)
            return null;

        return p.detach();
    }

    public static void setToPremium(Profile profile) {
        setFeatureType(profile, Profile.FeatureType.PREMIUM);
    }

    public static void setToDemo(Profile profile) {
        setFeatureType(profile, Profile.FeatureType.DEMO);
    }

    /**
     * The feature type is set before any notification. An exception from posting the message or
     * notifying the room is swallowed, so the new type stays in place even when those steps fail,
     * and the room update is skipped if posting throws.
     */
    private static void setFeatureType(Profile profile, Profile.FeatureType featureType) {
        profile.setFeatureType(featureType);
        // Order matters: the profile gets its `SetFeatureType` message before room users are told
        // of the update.
        try {
            MessageCenter.post(new SetFeatureType(featureType), profile);
            RoomRegistry.notifyRoomUsersOfUpdate(profile);
        } catch (Exception e){}
    }
}
