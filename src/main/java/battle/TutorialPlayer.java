/*
 * Player whose draws follow a scripted list of card types. Each call while the script lasts moves
 * exactly one matching card from library to hand, ignoring n and returning no effects. The call
 * right after the script ends tops the hand up toward five through the normal draw, and later
 * calls draw normally.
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

public class TutorialPlayer extends Player {
  List<CardType> typeOrder = new ArrayList<CardType>();
  private int tutorialStep = 0;

  public TutorialPlayer(Profile profile, Deck deck, Color color, List<CardType> typeOrder) {
    super(profile,deck,color);
    this.typeOrder = typeOrder;
  }

  public List<Effect> drawCards(int n) {
    List<Effect> effects = Lists.newArrayList();
    
    // Past the top-up step, so draws behave exactly like a normal player's.
    if(tutorialStep >= typeOrder.size() + 1) {
      effects.addAll(super.drawCards(n));
      return effects;
    }
    
    if(tutorialStep == typeOrder.size()) {
      // Draws enough to reach five cards but never fewer than one; a hand of 3 draws 2, and a hand
      // of 6 draws 1.
      int missing = Math.max(1, 5 - this.hand.size());
      effects.addAll(super.drawCards(missing));
      tutorialStep++;
      return effects;
    }
    
    // Advances the step before the lookup, so a failed lookup still consumes that scripted step.
    Card c = findLibraryCard(typeOrder.get(tutorialStep++));
    if(c != null) {
      library.remove(c);
      hand.addCard(c);
    }
    else {
      throw new IllegalActionException("Could not find tutorial card for step: " + tutorialStep);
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
