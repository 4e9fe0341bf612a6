/*
 * Card built directly from a type and an owner that reports itself as a token with fixed id -1.
 */
package battle;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

public class TokenCard extends Card {
  public TokenCard(CardType type, Integer owner) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public Long id() {
    return -1L;
  }

  @Override
  public boolean isToken() { return true; }
}
