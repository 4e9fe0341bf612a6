/*
 * Reads the unit's tile, hp, ap, ac and enchantment info once at construction, so later changes
 * need a new update.
 */
package battle.effect;

import battle.Tile;
import battle.Unit;
import battle.rule.enchantment.EnchantmentRule;

import java.util.List;

/**
 * Sends a unit's stats (hp/ap/ac) and its enchantments.
 */
public class StatsUpdate extends Effect {

    public final Tile target;
    public final int hp;
    public final int ap;
    public final int ac;
    private List<EnchantmentRule.EnchantmentInfo> buffs;

    public StatsUpdate(Unit p) {
        this.target = p.tile();
        this.hp = p.hp();
        this.ap = p.ap();
        this.ac = p.ac();

        this.buffs = p.enchantmentInfo();
        // An empty enchantment list is stored as null, so readers must handle null rather than an
        // empty list.
        if (this.buffs.isEmpty()) {
            this.buffs = null;
        }
    }
}
