/*
 * Enchantment allowed only on tiles holding melee units. It registers a BypassStructures rule and
 * a plating modifier that acts only on damage from structures, and returns no immediate effects.
 */
package battle.rule.enchantment;

import battle.Unit;
import battle.effect.Effect;
import battle.rule.game.BypassStructures;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.attributes.DamageAttr;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

public class SlitheringForm extends EnchantmentRule {

    @Override
    protected SelectableTiles selectableTiles() {
        return new SelectableTiles(game.unitFilter().melee().tiles());
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new BypassStructures());
        add(new ImmuneAgainstStructures(unit));
        return Collections.emptyList();
    }

    private static class ImmuneAgainstStructures extends Plating.PlatingModifier {

        public ImmuneAgainstStructures(Unit unit) {
            super(unit);
        }

        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            // The cast assumes every value this modifier receives comes with a DamageAttr, as the
            // PlatingModifier base is set up for.
            DamageAttr dma = (DamageAttr) attr;
            // A null attacker falls through to the unchanged value, so only damage from a
            // structure's unit gets the plating adjustment.
            if (dma.attacker != null && dma.attacker.card.isStructure()) {
                return super.modify(other, type, attr, val);
            } else {
                return val;
            }
        }

    }

}
