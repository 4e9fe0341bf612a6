package battle.rule.phase;

import battle.effect.Effect;
import battle.util.Dominion;

import java.util.Collections;
import java.util.List;

public class MasterArcheologist extends TurnBeginPhaseRule {
  @Override
  public List<Effect> eval() {
    // dominion is checked at eval time, not when the card is played.
    if (Dominion.isDominion(unit())) {
      return player().drawCards(1);
    } else {
      return Collections.emptyList();
    }
  }
}
