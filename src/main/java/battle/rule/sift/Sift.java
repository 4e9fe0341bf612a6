/*
 * Binds a sift to where its cards come from and where they go. The constructor takes the cards out
 * of the source at once. Once a card is picked, it goes to the picked target, the rest go to the
 * discarded target, and then the onPicked hook runs.
 */
package battle.rule.sift;

import battle.Player;
import battle.effect.Effect;
import battle.rule.sift.source.SiftSource;
import battle.rule.sift.target.SiftTarget;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;

public class Sift extends SiftRule
{
  private final SiftTarget picked;
  private final SiftTarget discarded;

  public Sift(Player player, int sourceCount, SiftSource source, SiftTarget picked, SiftTarget discarded)
  {
    // The source is read here, so its cards have already left their zone before the rule is added
    // to any game.
    super(player, source.getCards(player, sourceCount));
    this.picked = picked;
    this.discarded = discarded;
  }

  @Override
  protected final List<Effect> handle(Card picked, List<Card> discarded)
  {
    this.picked.putCards(player(), Collections.singletonList(picked));
    this.discarded.putCards(player(), discarded);
    return onPicked(picked, discarded);
  }

  @Override
  protected final void cancel()
  {
    discarded.putCards(player(), getCards());
  }

  /**
   * Hook for subclasses; its effects follow SiftClose in the list SiftRule.handle returns.
   */
  protected List<Effect> onPicked(Card picked, List<Card> discarded)
  {
    return Collections.emptyList();
  }
}
