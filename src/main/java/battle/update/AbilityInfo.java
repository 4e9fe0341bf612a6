/*
 * Update message describing one unit ability: the unit's tile, the ability id, whether it can be
 * paid for and played, and its targeting data. When resources are short, the constructor also
 * attaches a "Not enough resources" alert.
 */
package battle.update;

import battle.Tile;

public class AbilityInfo extends Update {
    final Tile unitPosition;
    final String abilityId;
    final boolean hasEnoughResources;
    final boolean isPlayable;
    final DataInfo data;

    public AbilityInfo(Tile unitTile,
                       String abilityId,
                       boolean hasEnoughResources,
                       boolean isPlayable,
                       DataInfo data) {
        this.unitPosition = unitTile;
        this.abilityId = abilityId;
        this.hasEnoughResources = hasEnoughResources;
        if (!hasEnoughResources) {
            this.addAlert("Not enough resources");
        }
        this.isPlayable = isPlayable;
        this.data = data;
    }
}
