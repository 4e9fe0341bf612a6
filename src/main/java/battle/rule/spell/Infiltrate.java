package battle.rule.spell;

import battle.Tile;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Increase the ac of target unit by 2. Draw 1 card.
 */
public class Infiltrate extends AnyUnitSpell {

    @Override
    protected List<Effect> eval(Tile t) {
        List<Effect> effects = Lists.newArrayList();
        // The target may belong to either side. Its ac rises by 2 before the caster draws a card.
        effects.addAll(t.unit().modifyAc(2));
        effects.addAll(player().drawCards(1));
        return effects;
    }
}
