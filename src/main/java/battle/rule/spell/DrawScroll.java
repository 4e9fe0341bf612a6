/*
 * A spell set up by subtype that draws the caster's next matching card through CardUtil.drawNextOf
 * and returns no effects. The subtype's name is passed to the card description as TYPE.
 */
package battle.rule.spell;

import battle.effect.Effect;
import battle.util.CardUtil;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.card.DescBuilder;

public class DrawScroll extends UntargetedSpell
{
    private final CardUtil.ICardPredicate _predicate;
    private final String _typeString;

    public DrawScroll(CardType.SubType ofSubType)
    {
        _typeString = ofSubType.toString();
        // The predicate captures ofSubType, so each instance filters on the subtype it was built
        // with.
        _predicate = new CardUtil.ICardPredicate() {
            @Override public boolean include(Card card)
            {
                return card.isSubType(ofSubType);
            }
        };
    }

    @Override protected List<Effect> eval()
    {
        CardUtil.drawNextOf(player(), _predicate);
        return Collections.emptyList();
    }

    @Override public void setDescArgs(DescBuilder descBuilder)
    {
        // TYPE is set before the superclass fills in its own description arguments.
        descBuilder.set("TYPE", _typeString);
        super.setDescArgs(descBuilder);
    }
}
