/*
 * Targets the player's own units and attaches a destroyed-unit rule that raises the output of the
 * resource chosen by the subclass through resourceType.
 */
package battle.rule.enchantment;

import battle.Player;
import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.effect.RemoveUnit;
import battle.rule.event.UnitDestroyedRule;
import battle.update.SelectableTiles;

import java.util.Collections;
import java.util.List;

/**
 * This enchantment applies to a unit and increases its player's output of a resource type when this unit is destroyed.
 */
public abstract class ResourceOnDeathEnchantmentRule extends EnchantmentRule {

    @Override
    public SelectableTiles selectableTiles() {
        return playerUnitsSel();
    }

    @Override
    protected List<Effect> enchant(Unit unit) {
        add(new ResourceOnDeathEffect(unit, resourceType()));
        return Collections.emptyList();
    }

    /**
     * Called once per enchant; the value is then fixed inside the rule.
     */
    protected abstract Resources.ResourceType resourceType();

    static class ResourceOnDeathEffect extends UnitDestroyedRule {

        Player player;
        Resources.ResourceType resourceType;

        public ResourceOnDeathEffect(Unit unit, Resources.ResourceType resourceType) {
            super(unit);
            this.resourceType = resourceType;
            // The player is stored when the rule is built, so eval uses this stored player and
            // does not ask the unit again.
            this.player = unit().player();
        }

        @Override
        public List<Effect> eval(RemoveUnit trigger) {
            // Each destruction that fires the rule calls inc once for that resource type.
            player.resourcesOutput.inc(resourceType);
            return Collections.emptyList();
        }
    }
}
