/*
 * Records an idol being healed from a source tile by an amount, keeping the IdolReadOnly returned
 * by clone().
 */
package battle.effect;

import battle.Idol;
import battle.IdolReadOnly;
import battle.Tile;

public class HealIdol extends Effect {

    private final Tile source;
    private final IdolReadOnly idol;
    private final int amount;

    public HealIdol(Tile source, Idol idol, int amount) {
        this.source = source;
        this.idol = idol.clone();
        this.amount = amount;
    }

}
