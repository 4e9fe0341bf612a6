/*
 * Rewards the scored player's units for where they stand. Each unit adds twice the count from its
 * row's unit filter. It also adds a term for standing idols in its own and neighbouring rows.
 * Finally it adds a column term that falls with occupied tiles above and below and shifts with how
 * its health suits its column. Unlike the other fitness functions it takes no modifier and no
 * trust weight.
 */
package battle.ai.score.fitness;

import battle.Idol;
import battle.Tile;
import battle.Unit;
import battle.ai.score.AiGameState;

/**
 * Measures the score of a unit's position on the board.
 */
public class UnitPositionFitness extends Fitness {

    @Override
    public double fitness(AiGameState gs) {
        double score = 0.0;
        for (Unit p : gs.units) {
            score += this.getUnitPositionScore(p, gs.player.board.idols(), gs.otherPlayer.board.idols());
        }
        return score;
    }

    private double getUnitPositionScore(Unit unit, Idol[] idols, Idol[] otherIdols) {
        return this.sameRow(unit) + this.getUnitRowScore(unit, idols, otherIdols) + this.getUnitColScore(unit);
    }

    private double getUnitColScore(Unit unit) {
        // getBlocking returns a double, so the division is not integer division: two occupied
        // neighbours give 1 - 0.5 = 0.5, before the health term.
        return 1 - this.getBlocking(unit.tile()) / 4 + 0.1 * this.getUnitHealthCol(unit);
    }

    private double sameRow(Unit unit) {
        return unit.tile().row().unitFilter().count() * 2;
    }

    private double getUnitHealthCol(Unit unit) {
        double hp = unit.hp();
        int col = unit.tile().position.column;
        // colAlpha is col / 2, so column 2 gives 1.
        double colAlpha = (double) col / 2;
        // Units with hp up to 2 favour larger columns. Units with hp above 2 up to 4 favour column
        // 1. Healthier units favour smaller columns, so hp 6 in column 2 gives 1 - 1 = 0.
        if (hp <= 2) {
            return colAlpha;
        }
        if (hp <= 4) {
            return col == 1 ? 1 : 0.3333333333333333;
        }
        return 1 - colAlpha;
    }

    private double getBlocking(Tile tile) {
        double blocking = 0;
        for (Tile t : tile.above()) {
            if (t.isOccupied()) {
                blocking += 1;
            }
        }
        for (Tile t : tile.below()) {
            if (t.isOccupied()) {
                blocking += 1;
            }
        }
        return blocking;
    }

    /**
     * Rows 0 and 4 add their own row and one neighbour. Rows 1 to 3 add three rows plus a small
     * bonus that peaks at row 2. Any other row scores 0.
     */
    private double getUnitRowScore(Unit unit, Idol[] idols, Idol[] otherIdols) {
        int row = unit.tile().position.row;
        if (row == 0) {
            return this.getRowScore(0, idols, otherIdols) + this.getRowScore(1, idols, otherIdols);
        }
        if (row == 1) {
            return 0.025 + this.getRowScore(1, idols, otherIdols) +
                           this.getRowScore(0, idols, otherIdols) + this.getRowScore(2, idols, otherIdols);
        }
        if (row == 2) {
            return 0.05 + this.getRowScore(2, idols, otherIdols) +
                          this.getRowScore(1, idols, otherIdols) + this.getRowScore(3, idols, otherIdols);
        }
        if (row == 3) {
            return 0.025 + this.getRowScore(3, idols, otherIdols) +
                           this.getRowScore(2, idols, otherIdols) + this.getRowScore(4, idols, otherIdols);
        }
        if (row == 4) {
            return this.getRowScore(4, idols, otherIdols) + this.getRowScore(3, idols, otherIdols);
        }
        return 0.0;
    }

    /**
     * Adds 1 for each side whose idol in this row still stands, giving 0 to 2. Both idol arrays
     * must reach index row.
     */
    private double getRowScore(int row, Idol[] idols, Idol[] otherIdols) {
        return (idols[row].isDestroyed() ? 0 : 1) + (otherIdols[row].isDestroyed() ? 0 : 1);
    }

}
