/*
 * On countdown, the owner draws their next creature card directly, so no effects are returned.
 */
package battle.rule.event;

import battle.effect.Effect;
import battle.util.CardUtil;

import java.util.Collections;
import java.util.List;

public class VerdantRemnant extends UnitCountedDownRule {
    @Override
    public final List<Effect> eval(final Effect trigger) {

        CardUtil.drawNextCreature(unit().player());

        return Collections.emptyList();
    }

}
