/*
 * Links a custom deck to the ids of the cards it holds, one row per (deck id, card id) pair, with
 * static helpers that write, read and remove those rows by deck. save takes a deck that already
 * has an id and inserts one row per card id; findCards joins the rows back to Card entities;
 * deleteFor bulk-deletes every row for one deck id.
 */
package platform.model.entity.deck;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import platform.model.entity.BaseEntity;
import platform.model.entity.Dao;
import platform.model.entity.card.Card;

@Entity
@Table(name = "custom_deck_cards")
@IdClass(CustomDeckCardId.class)
@NamedQueries({
    @NamedQuery(name = "CustomDeckCardEntity.deleteFor",
                query = "DELETE FROM CustomDeckCardEntity c WHERE c.customDeckId=?"),

    @NamedQuery(name = "CustomDeckCardEntity.findCards",
                query = "SELECT c FROM Card c, CustomDeckCardEntity cdc WHERE cdc.customDeckId=? AND c.id=cdc.cardId")
})
public class CustomDeckCardEntity extends BaseEntity<Long> {
    private static Dao<CustomDeckCardEntity, Long> dao = new Dao<CustomDeckCardEntity, Long>() {};

    @Id
    @Column(name = "custom_deck_id")
    public Long customDeckId;

    @Id
    @Column(name = "card_id")
    public Long cardId;

    // Each card id becomes its own row keyed by the deck's id, so the deck must have been
    // persisted first; an empty list writes nothing.
    public static void save(CustomDeckEntity deck, List<Long> cardIds) {
        for (Long cardId : cardIds) {
            CustomDeckCardEntity deckCard
                    = new CustomDeckCardEntity(deck.id(), cardId);

            deckCard.save();
        }
    }

    public static List<Card> findCards(Long customDeckId) {
        return Dao.entityManager().createNamedQuery(
                "CustomDeckCardEntity.findCards",
                Card.class
        ).setParameter(1, customDeckId).getResultList();
    }

    public static void deleteFor(Long deckId) {
        dao.executeNamedQuery("CustomDeckCardEntity.deleteFor", deckId);
    }

    public CustomDeckCardEntity() {
    }

    public CustomDeckCardEntity(Long customDeckId, Long cardId) {
        this.customDeckId = customDeckId;
        this.cardId = cardId;
    }

    // Only the deck half of the composite key is returned, so all rows of the same deck share this
    // value.
    @Override
    public Long id() {
        return customDeckId;
    }

    public CustomDeckCardEntity save() {
        return dao.save(this);
    }

    public void delete() {
        dao.delete(this);
    }
}
