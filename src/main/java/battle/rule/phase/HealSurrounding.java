/*
 * Turn-begin rule healing every unit on tiles adjacent to its own by 1, with this unit's tile and
 * card as origin and source.
 */
package battle.rule.phase;

import battle.Unit;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class HealSurrounding extends TurnBeginPhaseRule {
  @Override
  public List<Effect> eval() {
    List<Effect> effects = Lists.newArrayList();
    for (Unit sp : tile().adjacent().filterUnits()) {
      effects.addAll(sp.heal(tile(), 1, unit().card));
    }
    return effects;
  }
}
