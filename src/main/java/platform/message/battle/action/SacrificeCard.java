/*
 * Sacrifices a card for a chosen return, either a resource or cards. It is built only through two
 * factories, and doHandle rejects a message without a sacrifice type before handing it to the
 * state handler.
 */
package platform.message.battle.action;

import battle.Resources;

import platform.model.entity.card.Card;

/**
 * Sacrifice a card.
 */
public class SacrificeCard extends BattleAction {

  public final long card;
  public final Resources.SacrificeType resource;

  private final Card theCard;

  private SacrificeCard(Card card, Resources.SacrificeType resource) {
    this.card = card.id();
    this.resource = resource;
    this.theCard = card;
  }

  public static SacrificeCard forResource(Card card, Resources.ResourceType resource) {
    // Maps the resource type to its sacrifice type. For example, sacrificing a card for a resource
    // records that resource's sacrifice kind.
    return new SacrificeCard(card, resource.toSacrifice());
  }
  public static SacrificeCard forCards(Card card) {
    // Uses the CARDS sacrifice type instead of a resource.
    return new SacrificeCard(card, Resources.SacrificeType.CARDS);
  }

  @Override
  public void doHandle() {
    if (resource == null) {
      throw new IllegalArgumentException("Missing 'resource' argument in message SacrificeCard.");
    }
    game.stateHandler().handle(this);
  }

  @Override
  public String toString() {
    // Uses the card object rather than its id, so the text shows the full card and the sacrifice
    // type.
    return "SacrificeCard: " + theCard + " for " + resource;
  }
}
