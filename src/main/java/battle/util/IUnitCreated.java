/*
 * Callback pair for unit creation: a yes/no check plus returned effects.
 */
package battle.util;

import battle.Unit;
import battle.effect.Effect;

import java.util.List;

public interface IUnitCreated {

    List<Effect> onUnitCreated(Unit unit);

    boolean canCreate(Unit unit);
}
