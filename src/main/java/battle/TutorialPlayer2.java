/*
 * Player whose draws take cards of scripted types from the library in order, one card per
 * requested draw. The very first draw uses the constructor's initial hand size in place of n. Once
 * the script is used up, each remaining card comes from a normal single-card draw, whose effects
 * alone fill the returned list.
 */
package battle;

import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.IllegalActionException;

public class TutorialPlayer2 extends Player {
  private List<CardType> typeOrder;
  private int tutorialStep = 0;
  /**
   * Holds the one-time override for the next draw size; -1 means no override, and any negative
   * initial hand size leaves n in force.
   */
  private int nextDrawSize = -1;

  public TutorialPlayer2(Profile profile, Deck deck, Color color, List<CardType> typeOrder, int initialHandSize) {
    super(profile,deck,color);
    // Copies the list so later changes to the caller's list do not alter the script.
    this.typeOrder = new ArrayList<CardType>(typeOrder);
    this.nextDrawSize = initialHandSize;
  }

  @Override
  public List<Effect> drawCards(int n) {
    if(nextDrawSize >= 0) {
      n = nextDrawSize;
      nextDrawSize = -1;
    }

    List<Effect> effects = Lists.newArrayList();
    
    // For example, with two scripted types left and n of 3, two scripted cards move to the hand
    // and the third comes from a normal draw.
    for (int i = 0; i < n; i++) {
      if(tutorialStep < typeOrder.size()) {
        Card c = findLibraryCard(typeOrder.get(tutorialStep));
        if(c != null) {
          library.remove(c);
          hand.addCard(c);
          tutorialStep++;
        }
        else {
          // The step is advanced only after a card is found, so a missing card leaves the step
          // where it was.
          throw new IllegalActionException("Could not find tutorial card for step: " + tutorialStep);
        }
      } else {
        effects.addAll(super.drawCards(1));
      }
    }
    
    return effects;
  }

  private Card findLibraryCard(CardType type) {
    for (Card card : library.getCards()) {
      if(card.type.equals(type)) {
        return card;
      }
    }
    
    return null;
  }
}
