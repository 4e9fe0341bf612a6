/*
 * Fills in the stats and the history of the card with the given id and returns the same message as
 * the reply. The two result fields are package-private and are set only by handle.
 */
package platform.message.card;

import java.util.List;

import platform.message.Message;
import platform.model.entity.card.CardHistory;
import platform.model.entity.card.CardHistoryEntity;
import platform.model.entity.card.CardStatEntity;

public class GetCardStats extends CardMessage {

  public Long cardId;
  CardStatEntity cardStat;
  List<CardHistory> history;

  /**
   * Create response message with the card's stats and history.
   */
  @Override
  public Message handle() {
    cardStat = CardStatEntity.find(cardId);
    history = CardHistoryEntity.forCard(cardId);
    return this;
  }
}
