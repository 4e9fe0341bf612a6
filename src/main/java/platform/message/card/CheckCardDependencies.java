package platform.message.card;

import java.util.List;

import platform.message.Message;
import platform.model.entity.card.Card;
import platform.service.card.CardDependency;
import platform.service.card.CardService;

/**
 * Checks the dependencies of the sender's cards with the given ids.
 */
public class CheckCardDependencies extends CardMessage {

  public List<Long> cardIds;
  public List<CardDependency> dependencies;

  /**
   * Create response message after checking dependencies.
   */
  @Override
  public Message handle() {
    // Only cards owned by the sender are looked up, so ids of cards owned by others add no
    // dependencies.
    dependencies = CardService.checkDependencies(sender, Card.findCardsByOwner(cardIds, sender));
    return this;
  }
}
