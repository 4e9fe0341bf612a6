/*
 * Holds the state of one breadth-first search: the queue, the candidate children of the node being
 * expanded, the best node so far, and the scores seen so far. Callers must call reset with the
 * node being expanded before addNode, then call pushCandidatesToQueue. Every score is taken for
 * the color of the player who was active at construction.
 */
package battle.ai.dev.search;

import battle.Color;
import battle.Game;
import battle.ai.score.ScoreEvaluator;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import platform.message.battle.action.BattleAction;

class Context {

    /**
     * Shared across the whole search; when deduplication is requested, a child whose score was
     * already seen is treated as a repeat and dropped.
     */
    public final Set<Double> ignore = new HashSet<>();
    public final List<Node> queue = new ArrayList<>();
    public final ScoreEvaluator scoreEvaluator;
    public final Color scoreColor;
    public final int maxDepth;
    public Node best;
    public final List<Node> candidates = new ArrayList<>();
    private Node parent = null;
    private int nextDepth = 0;

    public Context(Game game, ScoreEvaluator scoreEvaluator, int maxDepth) {
        this.scoreEvaluator = scoreEvaluator;
        scoreColor = game.activePlayer().board.color;
        // The root has no parent or edges, sits at depth 0, and is the best node until a higher
        // score appears.
        best = new Node(null, null, game, scoreEvaluator.ocillate(game, scoreColor), 0);
        this.maxDepth = maxDepth;
        queue.add(best);
    }

    public void reset(Node parent) {
        candidates.clear();
        this.parent = parent;
        nextDepth = parent.depth + 1;
    }

    public void addNode(Game game, List<BattleAction> edges, boolean ignoreSameScores) {
        // Children landing exactly at maxDepth are scored with the overwrite variant, all others
        // with ocillate.
        double score = calcScore(game, scoreColor, nextDepth == maxDepth);
        if (!ignoreSameScores || ignore.add(score)) {
            candidates.add(new Node(parent, Lists.newArrayList(edges), game, score, nextDepth));
        }
    }

    /**
     * Walks from best up to the root, prepending each node's edges so the actions come out in play
     * order. It also moves best to the root, so a second call returns an empty list.
     */
    public List<BattleAction> getBestPath() {
        List<BattleAction> path = Lists.newArrayList();
        while (best.parent != null) {
            path.addAll(0, best.edges);
            best = best.parent;
        }
        return path;
    }

    /**
     * Node.compareTo sorts higher scores first, so the top branching candidates are kept: 25
     * candidates with branching 10 queue the best 10.
     */
    public void pushCandidatesToQueue(int branching) {
        Collections.sort(candidates);
        int keep = Math.min(candidates.size(), branching);
        queue.addAll(candidates.subList(0, keep));
    }

    private double calcScore(Game game, Color color, boolean overwrite) {
        return overwrite ? scoreEvaluator.ocillateOverwriteGame(game, color) : scoreEvaluator.ocillate(game, color);
    }
}
