/*
 * Offers matching library cards by removing them one at a time with the predicate until maxCount
 * cards are found or none match.
 */
package battle.rule.sift.source;

import battle.Player;
import battle.util.CardUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.Card;

public class FromLibraryWithPredicate implements SiftSource
{
  private final CardUtil.ICardPredicate predicate;

  public FromLibraryWithPredicate(CardUtil.ICardPredicate predicate)
  {
    this.predicate = predicate;
  }

  @Override
  public Iterable<Card> getCards(Player player, int maxCount)
  {
    List<Card> cards = Lists.newArrayList();
    // A maxCount of zero or less skips the loop and returns an empty list.
    for (int i = 0; i < maxCount; i++)
    {
      Card removed = player.library.remove(predicate);
      // A null result means no matching card is left, so the loop stops early. With maxCount 3 and
      // one match, it returns one card.
      if (removed == null)
      {
        break;
      }
      cards.add(removed);
    }
    return cards;
  }
}
