/*
 * Draws the caster's next Beast card, heals each of the caster's idols by 1, and gives every Beast
 * unit the caster controls +2 attack until end of turn. The draw adds nothing to the returned
 * list, so only the healing and buff effects are returned.
 */
package battle.rule.spell;

import battle.Idol;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.enchantment.EnchantmentRule;
import battle.rule.enchantment.IncApUntilEndOfTurnEnchantment;
import battle.util.CardUtil;

import com.google.common.collect.Lists;

import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

public class EssenceFeast extends UntargetedSpell
{
    /**
     * Matches cards of the Beast subtype; one shared instance serves every cast.
     */
    private static final CardUtil.ICardPredicate BeastPredicate = new CardUtil.ICardPredicate() {
        @Override public boolean include(Card card)
        {
            return card.isSubType(CardType.SubType.Beast);
        }
    };

    @Override public List<Effect> eval()
    {
        CardUtil.drawNextOf(player(), BeastPredicate);
        List<Effect> effects = Lists.newArrayList();
        for(Idol idol : player().board.idols())
            effects.addAll(idol.heal(null, 1));

        for(Unit unit : player().unitFilter().subType(CardType.SubType.Beast))
            effects.addAll(EnchantmentRule.buffUnit(new IncApUntilEndOfTurnEnchantment(2), unit, card()));

        return effects;
    }
}
