/*
 * Composite key for GamePlayerStat that pairs a game id with a profile id. It has value equality
 * and hashing over both fields, so the persistence layer can match keys.
 */
package platform.model.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class GamePlayerStatId implements Serializable {

    Long gameId;

    Integer profileId;

    public GamePlayerStatId() {
    }

    public GamePlayerStatId(Long gameId, Integer profileId) {
        this.gameId = gameId;
        this.profileId = profileId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GamePlayerStatId)) {
            return false;
        }
        GamePlayerStatId other = (GamePlayerStatId) obj;

        // Both ids must be non-null, or the equals and hashCode calls throw NullPointerException.
        return gameId.equals(other.gameId) && profileId.equals(other.profileId);
    }

    @Override
    public int hashCode() {
        // Mixes the two hashes as 83 * (83 * 7 + gameId hash) + profileId hash.
        int hash = 7;
        hash = 83 * hash + this.gameId.hashCode();
        hash = 83 * hash + this.profileId.hashCode();
        return hash;
    }

}
