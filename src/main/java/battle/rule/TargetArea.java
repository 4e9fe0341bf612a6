package battle.rule;

public enum TargetArea {
    // this tile here on target1
    // default case as well
    UNDEFINED,

    // select as many units as there are targets, for now always single for each one
    SEQUENTIAL,

    FORWARD,

    // AOE
    TILE,

    // AOE
    BOARD,

    // radius X
    RADIUS_3,
    RADIUS_4,
    RADIUS_7,

    // row on opposite side of the Spell Caster
    ROW_SIDE,

    // Player's units on the row
    ROW_SIDE_IDOLS,

    // Player's units on the row + Relics
    ROW_FULL_IDOLS,

    // all units on a specific row
    // the "target" should designate the row
    ROW_FULL;

    /**
     * Only the single-tile kinds count as tile targets; every area, radius and row kind answers
     * false.
     */
    public boolean isTileTarget() {
        return this == TILE || this == SEQUENTIAL || this == UNDEFINED;
    }
}
