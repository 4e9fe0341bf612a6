/*
 * Composite key class for GameRatingEntity, holding the same game id and profile id fields as that
 * entity's two @Id fields. Equality and hashing use both fields, so two keys match only when the
 * game and the profile both match.
 */
package platform.model.entity.battle;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class GameRatingId implements Serializable
{
    Long gameId;
    Integer profileId;

    /**
     * No-argument constructor for JPA to create key instances.
     */
    public GameRatingId()
    {
    }

    public GameRatingId(Long gameId, Integer profileId)
    {
        this.gameId = gameId;
        this.profileId = profileId;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof GameRatingId))
        {
            return false;
        }
        GameRatingId other = (GameRatingId) obj;
        // Both fields must be non-null here, since they are dereferenced without a check.
        return gameId.equals(other.gameId) && profileId.equals(other.profileId);
    }

    @Override
    public int hashCode()
    {
        // Combines both hashes as 83 * (83 * 7 + gameHash) + profileHash; with hashes 1 and 2 this
        // gives 83 * 582 + 2 = 48308.
        int hash = 7;
        hash = 83 * hash + this.gameId.hashCode();
        hash = 83 * hash + this.profileId.hashCode();
        return hash;
    }
}
