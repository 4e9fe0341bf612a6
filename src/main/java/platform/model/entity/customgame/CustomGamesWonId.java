/*
 * Composite primary key for CustomGamesWonEntity, whose field names match that entity's two @Id
 * fields. Two keys are equal when both ids match.
 */
package platform.model.entity.customgame;

import java.io.Serializable;

public class CustomGamesWonId implements Serializable {

    private int customGameId;
    private Integer profileId;

    public CustomGamesWonId() {
    }

    public CustomGamesWonId(int customGameId, Integer profileId) {
        this.customGameId = customGameId;
        this.profileId = profileId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CustomGamesWonId)) return false;
        CustomGamesWonId other = (CustomGamesWonId)obj;
        // profileId is dereferenced directly, so a key with a null profileId throws here instead
        // of returning false.
        return profileId.equals(other.profileId) && customGameId == other.customGameId;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Starting from 7 with multiplier 83, game 2 and profile 5 give 83 * (83 * 7 + 5) + 2 =
        // 48640.
        hash = 83 * hash + this.profileId.hashCode();
        hash = 83 * hash + this.customGameId;
        return hash;
    }
}
