/*
 * Turns a list of battle effects into game events. Each effect is dispatched by its concrete type
 * to the matching EventProducer method, and effects of any other type are ignored.
 */
package event;

import battle.Game;
import battle.effect.DamageIdol;
import battle.effect.DamageUnit;
import battle.effect.Effect;
import battle.effect.HealUnit;
import battle.effect.MoveUnit;

import java.util.List;

// @formatter:off
public class EffectsEventProducer
{
  public static void produce(Game game, List<Effect> effects)
  {
    // Events are produced in list order, at most one per effect; the first matching type check
    // wins.
    for(Effect e : effects)
    {
      if (e instanceof DamageIdol) {
        DamageIdol di = (DamageIdol)e;
        EventProducer.damageIdol(game, di);
      }
      else if (e instanceof DamageUnit) {
        DamageUnit du = (DamageUnit)e;
        EventProducer.damageUnit(game, du);
      }
      else if (e instanceof MoveUnit) {
        MoveUnit mu = (MoveUnit)e;
        EventProducer.moveUnit(game, mu.from, mu.unit);
      }
      else if (e instanceof HealUnit) {
        HealUnit hu = (HealUnit)e;
        EventProducer.healUnit(game, hu);
      }
    }
  }

}
// @formatter:on
