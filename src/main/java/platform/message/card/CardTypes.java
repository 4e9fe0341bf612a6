/*
 * Fills the public card type list when the message is created, and handle returns the message
 * itself as the reply.
 */
package platform.message.card;

import java.util.List;

import platform.message.Message;
import platform.model.entity.card.CardType;

public class CardTypes extends CardMessage {
  public List<CardType> cardTypes;

  { cardTypes = CardType.allPublic(); }

  @Override
  public Message handle() {
    return this;
  }
}
