package battle.rule.spell;

import battle.Idol;
import battle.Resources;
import battle.effect.Effect;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Draw 2 cards and heal all your idols by 1.
 * Increase your order output by 1.
 */
public class ImperialResources extends UntargetedSpell {
    @Override
    public List<Effect> eval() {
        List<Effect> effects = Lists.newArrayList();
        // Cards are drawn before the idols heal.
        effects.addAll(player().drawCards(2));
        for (Idol idol : player().board.idols())
            effects.addAll(idol.heal(null, 1));
        // Raises order output by 1, not the available pool.
        player().resourcesOutput.inc(Resources.ResourceType.ORDER);
        return effects;
    }
}
