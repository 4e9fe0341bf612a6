/*
 * Enchantment whose modifier adds 5 to the unit's attack only while Dominion.isDominion holds for
 * the unit; it keeps the inherited target selection.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.atoms.IncAp;
import battle.util.Dominion;

import java.util.Collections;
import java.util.List;

/**
 * Enchantment: While on your dominion, increases attack by 5.
 */
public class Favored extends EnchantmentRule {
    public Favored() {}
    
    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new FavoredModifier(unit));
        return Collections.emptyList();
    }
    
    private static class FavoredModifier extends IncAp {
        public FavoredModifier(Unit unit) {
            // Base amount 0, because modify adds the whole bonus itself.
            super(unit, 0);
        }
        
        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            // The check runs on every modify call, so the bonus follows the unit as it moves: an
            // attack of 3 reads 8 on dominion and 3 elsewhere.
            if (!Dominion.isDominion(unit())) return val;
            return val + 5;
        }
    }
}
