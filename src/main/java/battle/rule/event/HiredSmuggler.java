/*
 * On the pillage trigger, the next structure card is drawn for this unit's player through
 * CardUtil, and no effects are returned.
 */
package battle.rule.event;

import battle.effect.DamageIdol;
import battle.effect.Effect;
import battle.util.CardUtil;

import java.util.Collections;
import java.util.List;

public class HiredSmuggler extends Pillage {

    @Override
    public List<Effect> eval(DamageIdol e) {
        CardUtil.drawNextStructure(unit().player());
        return Collections.emptyList();
    }
}
