/*
 * Collects the lobby's headline figures, each handed straight to one entity query: logins in the
 * last 24 hours, and the first ten ranked profiles and lab entries.
 */
package platform.service;

import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.ProfileRating;
import platform.model.entity.lab.LabEntryEntity;
import platform.model.entity.lab.LabEntryInfo;

/**
 * Overall numbers shown in the lobby.
 */
public class StatsService {

    /**
     * Both caps are passed as the list length to their queries.
     */
    private static final int TOP_RANKED = 10;
    private static final int TOP_LAB_ENTRIES = 10;

    public static long loginsLast24h() {
        return Profile.countLogins(24);
    }

    public static List<ProfileRating> topRanked() {
        return ProfileData.getTopRanked(TOP_RANKED);
    }

    public static List<LabEntryInfo> topLabEntries() {
        return LabEntryEntity.findTopDecks(TOP_LAB_ENTRIES);
    }
}
