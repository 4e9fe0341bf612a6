/*
 * Bundles the targeting data sent with card and ability info in final fields: the tiles a player
 * may select, a target area, and a set of tile groups for that area.
 */
package battle.update;

import battle.rule.TargetArea;
import battle.util.TileSet;

import java.util.Set;

public class DataInfo {

    public final SelectableTiles selectableTiles;
    public final TargetArea targetArea;
    public final Set<TileSet> targetAreaGroups;

    public DataInfo(SelectableTiles selectableTiles, TargetArea targetArea, Set<TileSet> targetAreaGroups) {
        this.selectableTiles = selectableTiles;
        this.targetArea = targetArea;
        this.targetAreaGroups = targetAreaGroups;
    }

}
