/*
 * Composite key class for CardHistoryEntity, matching the entity's card id and profile id fields;
 * the constructor's userId argument fills profileId. Equality and hashing use both fields.
 */
package platform.model.entity.card;

import java.io.Serializable;

@SuppressWarnings("serial")
class CardHistoryId implements Serializable
{
    Long cardId;
    Integer profileId;

    CardHistoryId()
    {
    }

    CardHistoryId(Long cardId, Integer userId)
    {
        this.cardId = cardId;
        this.profileId = userId;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof CardHistoryId))
        {
            return false;
        }
        CardHistoryId id = (CardHistoryId) obj;
        // Both fields must be non-null here, since they are dereferenced directly.
        return cardId.equals(id.cardId) && profileId.equals(id.profileId);
    }

    @Override
    public int hashCode()
    {
        // Hashes profileId before cardId as 67 * (67 * 7 + profileHash) + cardHash; with hashes 3
        // and 5 this gives 67 * 472 + 5 = 31629.
        int hash = 7;
        hash = 67 * hash + this.profileId.hashCode();
        hash = 67 * hash + this.cardId.hashCode();
        return hash;
    }
}
