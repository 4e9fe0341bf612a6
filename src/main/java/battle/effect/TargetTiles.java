/*
 * Records a card targeting tiles, with the target area and an animation type.
 */
package battle.effect;

import battle.Tile;
import battle.rule.AnimationType;
import battle.rule.TargetArea;

import com.google.common.collect.Lists;

import java.util.Collection;

import platform.model.entity.card.Card;

public class TargetTiles extends Effect {

    private final Card card;
    private final Collection<Tile> targets;
    private final TargetArea area;
    private final AnimationType animationType;

    public TargetTiles(final Card card, final Collection<Tile> targets, final TargetArea area, final AnimationType animationType) {
        this.card = card;
        // Stored as given, so the caller's collection is shared rather than copied.
        this.targets = targets;
        this.area = area;
        this.animationType = animationType;
    }

    public TargetTiles(final Card card, final Iterable<Tile> targets, final TargetArea area, final AnimationType animationType) {
        // Iterables are copied into a new list; a Collection argument selects the more specific
        // constructor above instead.
        this(card, Lists.newArrayList(targets), area, animationType);
    }

}
