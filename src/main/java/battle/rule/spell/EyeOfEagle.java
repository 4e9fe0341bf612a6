package battle.rule.spell;

import battle.effect.Effect;
import battle.util.CardUtil;

import java.util.Collections;
import java.util.List;

public class EyeOfEagle extends UntargetedSpell
{
    @Override protected List<Effect> eval()
    {
        // Draws the caster's next creature card, if any.
        CardUtil.drawNextCreature(player());
        return Collections.emptyList();
    }
}
