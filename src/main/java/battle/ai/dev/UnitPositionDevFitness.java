/*
 * Sums a position score over every unit in gs.units. Each unit's score has three parts: twice the
 * unit count of its row; a row part that rewards rows next to idols still standing on either side;
 * and a column part. The column part loses 0.25 per occupied tile above or below the unit and adds
 * a small hp-dependent column preference. A row outside 0 to 4 adds no row part.
 */
package battle.ai.dev;

import battle.Idol;
import battle.Tile;
import battle.Unit;
import battle.ai.score.AiGameState;
import battle.ai.score.fitness.Fitness;

public class UnitPositionDevFitness extends Fitness {

    @Override
    public double fitness(AiGameState gs) {
        double score = 0;

        for (Unit p : gs.units) {
            score += getUnitPositionScore(p, gs.player.board.idols(), gs.otherPlayer.board.idols());
        }

        return score;
    }

    private double getUnitPositionScore(Unit unit, Idol[] idols, Idol[] otherIdols) {
        return sameRow(unit) + getUnitRowScore(unit, idols, otherIdols) + getUnitColScore(unit);
    }

    /**
     * getBlocking returns a double, so the division is not truncated: two occupied neighbours give
     * 1 - 0.5 = 0.5 before the health term.
     */
    private double getUnitColScore(Unit unit) {
        return 1 - getBlocking(unit.tile()) / 4 + 0.1 * getUnitHealthCol(unit);
    }

    private double sameRow(Unit unit) {
        return unit.tile().row().unitFilter().count() * 2;
    }

    /**
     * With hp up to 2, higher columns score more (col / 2, so column 2 gives 1). With hp 3 or 4,
     * column 1 scores 1 and others 1/3. With higher hp, lower columns win (1 - col / 2, so column
     * 0 gives 1).
     */
    private double getUnitHealthCol(Unit unit) {
        double hp = unit.hp();
        int col = unit.tile().position.column;
        double colAlpha = col / 2.0;

        if (hp <= 2) return colAlpha;
        if (hp <= 4) {
            return col == 1 ? 1 : 1 / 3.0;
        }

        return 1 - colAlpha;
    }

    private double getBlocking(Tile tile) {
        double blocking = 0;

        for (Tile t : tile.above()) {
            if (t.isOccupied()) blocking++;
        }
        for (Tile t : tile.below()) {
            if (t.isOccupied()) blocking++;
        }

        return blocking;
    }

    /**
     * Each row adds its own row and its neighbours' rows, with small bonuses for rows 1 to 3.
     * Example: a unit in row 2 with every idol standing gets 0.05 + 2 + 2 + 2 = 6.05.
     */
    private double getUnitRowScore(Unit unit, Idol[] idols, Idol[] otherIdols) {
        int row = unit.tile().position.row;
        if (row == 0) {
            return getRowScore(0, idols, otherIdols) + getRowScore(1, idols, otherIdols);
        }
        if (row == 1) {
            return 0.025 + getRowScore(1, idols, otherIdols) + getRowScore(0, idols, otherIdols) + getRowScore(2, idols, otherIdols);
        }
        if (row == 2) {
            return 0.05 + getRowScore(2, idols, otherIdols) + getRowScore(1, idols, otherIdols) + getRowScore(3, idols, otherIdols);
        }
        if (row == 3) {
            return 0.025 + getRowScore(3, idols, otherIdols) + getRowScore(2, idols, otherIdols) + getRowScore(4, idols, otherIdols);
        }
        if (row == 4) {
            return getRowScore(4, idols, otherIdols) + getRowScore(3, idols, otherIdols);
        }

        return 0;
    }

    /**
     * Indexes both idol arrays by row, so each array needs entries for rows 0 to 4; a destroyed
     * idol contributes 0, a standing one 1.
     */
    private double getRowScore(int row, Idol[] idols, Idol[] otherIdols) {
        return (idols[row].isDestroyed() ? 0 : 1) + (otherIdols[row].isDestroyed() ? 0 : 1);
    }
}
