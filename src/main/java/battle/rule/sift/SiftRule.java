/*
 * Holds an offer of cards from which the player picks one. addRuleToGame accepts the rule only on
 * the player's own turn outside combat; otherwise it cancels the rule. handle resolves the pick by
 * card id, splits the cards into picked and discarded, and lets the subclass move them. The done
 * flag is set once the rule is resolved or refused.
 */
package battle.rule.sift;

import battle.Game;
import battle.Player;
import battle.effect.Effect;
import battle.effect.SiftClose;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.message.battle.action.SiftCard;
import platform.model.entity.card.Card;

public abstract class SiftRule
{
  private final Player player;
  private final Game game;
  private final List<Card> cards;
  private boolean done;
  private boolean inited;

  public SiftRule(Player player, Iterable<Card> cards)
  {
    this.player = player;
    game = player.game();
    // The cards are copied out of the iterable once, so a single-use source is read only at
    // construction.
    this.cards = Lists.newArrayList(cards);
  }

  public List<Effect> handle(SiftCard action)
  {
    // Set before any check, so even a null action or an unknown id leaves the rule done.
    done = true;
    // A null action moves no cards and returns no effects.
    if (action == null)
    {
      return Collections.emptyList();
    }
    int index = indexOf(action.cardId);
    if (index < 0)
    {
      throw new platform.util.IllegalStateException("Can't find sifting card with that id");
    }
    // Works on a copy, so the cards list still holds all the offered cards after the pick.
    List<Card> discarded = Lists.newArrayList(cards);
    Card picked = discarded.remove(index);
    player.handleDrawnCards(Lists.newArrayList(picked));
    List<Effect> effects = Lists.newArrayList();
    effects.add(new SiftClose());
    effects.addAll(handle(picked, discarded));
    return effects;
  }

  protected abstract List<Effect> handle(Card picked, List<Card> discarded);

  public SiftCard getDefaultAction()
  {
    // Picks the first offered card; an empty offer gives a null action, which handle treats as a
    // no-op.
    return cards.isEmpty() ? null : new SiftCard(cards.get(0).id());
  }

  public boolean isDone()
  {
    return done;
  }

  public Player player()
  {
    return player;
  }

  public List<Card> getCards()
  {
    return cards;
  }

  public boolean hasCards()
  {
    return !cards.isEmpty();
  }

  private int indexOf(long cardId)
  {
    for (int i = 0; i < cards.size(); i++)
    {
      if (cards.get(i).id().equals(cardId))
      {
        return i;
      }
    }
    return -1;
  }

  protected abstract void cancel();

  /**
   * On refusal the rule is marked done before cancel so it is never left open.
   */
  public static void addRuleToGame(SiftRule rule)
  {
    if (!_addRuleToGame(rule))
    {
      rule.done = true;
      rule.cancel();
    }
  }

  private static boolean _addRuleToGame(SiftRule rule)
  {
    Game game = rule.game;
    if (rule.player() != game.activePlayer())
    {
      return false;
    }
    if (game.phase().isCombat())
    {
      return false;
    }
    // With no cards the rule is accepted but never added, and cancel is not called, since there is
    // nothing to return.
    if (rule.hasCards())
    {
      game.siftRules().add(rule);
    }
    return true;
  }

  public boolean isInited()
  {
    return inited;
  }

  public void setInited()
  {
    inited = true;
  }
}
