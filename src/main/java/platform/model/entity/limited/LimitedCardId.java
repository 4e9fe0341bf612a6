/*
 * Composite key class shared by the limited collection and limited deck card tables, pairing a
 * limited id with a card id.
 */
package platform.model.entity.limited;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * Composite primary key of a limited id and a card id.
 */

@Embeddable
public class LimitedCardId implements Serializable {

  Long limitedId;
  Long cardId;
  
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof LimitedCardId)) return false;
    LimitedCardId ldceId = (LimitedCardId) obj;
    return limitedId.equals(ldceId.limitedId) && cardId.equals(ldceId.cardId);
  }

  @Override
  public int hashCode() {
    // Both ids feed the hash, so keys that are equal have equal hashes. A null id adds 0 to the
    // hash.
    int hash = 7;
    hash = 83 * hash + (this.limitedId != null ? this.limitedId.hashCode() : 0);
    hash = 83 * hash + (this.cardId != null ? this.cardId.hashCode() : 0);
    return hash;
  }
}
