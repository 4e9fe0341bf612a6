/*
 * Lowers the target unit's ac by 1 and returns the effects of that change.
 */
package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;

import java.util.List;

public class BlessingOfHaste extends AnyUnitSpell
{
  @Override
  protected List<Effect> eval(Tile t)
  {
    return t.unit().modifyAc(-1);
  }
}
