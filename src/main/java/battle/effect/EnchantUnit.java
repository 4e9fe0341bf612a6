/*
 * Records an enchantment placed on a tile, keeping the rule's tags rather than the rule itself.
 */
package battle.effect;

import battle.Tile;
import battle.rule.enchantment.EnchantmentRule;

import java.util.List;

public class EnchantUnit extends Effect {

    private final Tile target;
    private final List<String> enchantTags;

    public EnchantUnit(Tile target, EnchantmentRule rule) {
        this.target = target;
        this.enchantTags = rule.tags();
    }
}
