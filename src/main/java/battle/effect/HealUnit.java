/*
 * Records a heal from one tile onto another with the amount, an hp value, the source card and a
 * healed flag.
 */
package battle.effect;

import battle.Tile;

import platform.model.entity.card.Card;

public class HealUnit extends Effect {

    public final Tile source;
    public final Tile target;
    public final int amount;
    public final int hp;
    public final Card sourceCard;
    /**
     * Private, unlike the other fields, and has no accessor here.
     */
    private final boolean healed;

    public HealUnit(Tile source, Tile target, int amount, int hp, Card sourceCard, boolean healed) {
        this.source = source;
        this.target = target;
        this.amount = amount;
        this.hp = hp;
        this.sourceCard = sourceCard;
        this.healed = healed;
    }

}
