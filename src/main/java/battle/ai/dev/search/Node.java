/*
 * A search tree node linking to its parent and holding the actions taken from the parent, the
 * resulting game and its score.
 */
package battle.ai.dev.search;

import battle.Game;
import battle.Position;

import java.util.List;

import platform.message.battle.action.ActivateAbility;
import platform.message.battle.action.BattleAction;

public class Node implements Comparable<Node> {

    public final Node parent;
    public final List<BattleAction> edges;
    public final Game game;
    public final double score;
    public final int depth;

    public Node(Node parent, List<BattleAction> edges, Game game, double score, int depth) {
        this.parent = parent;
        this.edges = edges;
        this.game = game;
        this.score = score;
        this.depth = depth;
    }

    /**
     * The order is reversed so that sorting puts the highest score first; equal scores compare as
     * 0.
     */
    @Override
    public int compareTo(Node e) {
        if (score < e.score) return 1;
        if (score > e.score) return -1;

        return 0;
    }

    @Override
    public String toString() {
        // Casts the first edge to ActivateAbility, so calling this on a node reached by any other
        // action type throws ClassCastException.
        ActivateAbility aa = (ActivateAbility) edges.get(0);
        Position p1 = aa.data.pos1().position;
        return aa.unitPosition.position + "=>" + p1 + "(" + score + ")";
    }
}
