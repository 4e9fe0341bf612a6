package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.AddSubTypeSelfModifier;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;

/**
 * Gives the enchanted unit one extra subtype for as long as the enchantment stays on it.
 */
public class AddPermanentSubTypeEnchantment extends EnchantmentRule {

    private final CardType.SubType subType;

    public AddPermanentSubTypeEnchantment(CardType.SubType subType) {
        this.subType = subType;
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        // The subtype comes only from this modifier, which stays with the enchantment; enchanting
        // itself yields no effects.
        add(new AddSubTypeSelfModifier(unit, subType));
        return Collections.emptyList();
    }
}
