/*
 * Records a tile attacking an idol, keeping only the idol's position number rather than the idol.
 */
package battle.effect;

import battle.Idol;
import battle.Tile;

public class UnitAttackIdol extends Effect {

    private final Tile attacker;
    private final int idol;

    public UnitAttackIdol(Tile attacker, Idol idol) {
        this.attacker = attacker;
        this.idol = idol.position;
    }

}
