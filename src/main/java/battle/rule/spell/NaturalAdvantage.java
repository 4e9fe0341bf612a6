/*
 * Raises the caster's growth output by one and draws one card. Only the draw produces effects; the
 * output change is applied directly.
 */
package battle.rule.spell;

import battle.Resources;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

public class NaturalAdvantage extends UntargetedSpell {

    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        player().resourcesOutput.inc(Resources.ResourceType.GROWTH);
        effects.addAll(player().drawCards(1));
        return effects;
    }

}
