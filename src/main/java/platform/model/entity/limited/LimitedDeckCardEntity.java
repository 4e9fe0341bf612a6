/*
 * Stores the cards of a saved limited deck, one row per card, keyed by limited id and card id.
 * Callers add cards through save(LimitedEntity, List), which writes a deck's cards only once.
 * LimitedDeckEntity.delete clears the rows through deleteFor.
 */
package platform.model.entity.limited;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.TypedQuery;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.card.Card;

@Entity
@Table(name = "limited_deck_card")
@IdClass(LimitedCardId.class)
@NamedQueries({
  @NamedQuery(name = "LimitedDeckCardEntity.findFor",
      query="SELECT ldce FROM LimitedDeckCardEntity ldce WHERE ldce.limitedId=?"),
  @NamedQuery(name = "LimitedDeckCardEntity.deleteFor",
      query = "DELETE FROM LimitedDeckCardEntity ldce WHERE ldce.limitedId=?")
})

/**
 * A set of deck card entries for a given limited id, one row per card.
 */
public class LimitedDeckCardEntity extends BaseEntity<Long> {
  private static Dao<LimitedDeckCardEntity, Long> dao = new Dao<LimitedDeckCardEntity, Long>() {};

  @Id
  @Column(name = "limited_id")
  public Long limitedId;

  @Id
  @Column(name = "card_id")
  public Long cardId;

  public static List<LimitedDeckCardEntity> findFor(LimitedEntity le) {
    return dao.findByNamedQuery("LimitedDeckCardEntity.findFor", le.id());
  }

  // Takes a raw id instead of an entity, so LimitedDeckEntity.delete can pass its own key.
  public static void deleteFor(long limitedId) {
    dao.executeNamedQuery("LimitedDeckCardEntity.deleteFor", limitedId);
  }

  // setMaxResults(1) keeps the check to a single row, however many cards the deck holds.
  public static boolean isSaved(LimitedEntity le) {
    TypedQuery<LimitedDeckCardEntity> query =
        Dao.entityManager().createNamedQuery("LimitedDeckCardEntity.findFor", LimitedDeckCardEntity.class)
            .setParameter(1, le.id())
            .setMaxResults(1);
    return !query.getResultList().isEmpty();
  }

  /** Saves one row per card; fails if the deck already has saved cards. */
  public static void save(LimitedEntity le, List<Card> cards) {
    if (isSaved(le)) throw new IllegalStateException(
        "Trying to add cards to a limited deck that already exists.");
    
    // Writes one row per card in list order. A card listed twice produces the same composite key
    // twice.
    for (Card card : cards) {
      LimitedDeckCardEntity ldce = new LimitedDeckCardEntity(le, card.id());
      ldce.save();
    }
  }

  public LimitedDeckCardEntity() {}

  public LimitedDeckCardEntity(LimitedEntity le, Long cardId) {
    this.limitedId = le.id();
    this.cardId = cardId;
  }

  // Returns only the limited id, so every card row of one deck shares this value.
  @Override public Long id() {
    return limitedId;
  }
  
  public LimitedDeckCardEntity save() {
    return dao.save(this);
  }

  public void delete() {
    dao.delete(this);
  }
}
