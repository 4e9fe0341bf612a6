/*
 * Collects search nodes in a shared static instance and renders them as GML-style text. It writes
 * one node block per node, keyed by hashCode and labelled with the score, then one edge block per
 * node that has a source. A node without a parent takes its source from parentStack, popped from
 * the end, so dump consumes that stack.
 */
package battle.ai.dev.search;

import com.google.common.collect.Lists;

import java.util.List;

import platform.message.battle.action.ActivateAbility;
import platform.message.battle.action.BattleAction;

public class DumpGraph {
    public static DumpGraph dg = new DumpGraph();

    private List<Node> nodes = Lists.newArrayList();

    public List<Node> parentStack = Lists.newArrayList();

    public void addNode(Node node) {
        nodes.add(node);
    }

    public String dump() {
        StringBuilder sb = new StringBuilder();

        sb.append("graph\n[\n");

        for (Node node : nodes) {
            _toNode(node, sb);
        }

        for (Node node : nodes) {
            _toEdge(node, sb);
        }

        sb.append("]\n");

        return sb.toString();
    }

    private void _toNode(Node node, StringBuilder sb) {
        sb.append("node\n");
        sb.append("[\n");

        sb.append("id \"");
        sb.append(node.hashCode());
        sb.append("\"\n");

        sb.append("label \"");
        sb.append(node.score);
        sb.append("\"\n");

        sb.append("]\n");
    }

    private void _toEdge(Node node, StringBuilder sb) {
        // A parentless node with an empty stack is a root, so no edge block is written for it.
        if (node.parent == null && parentStack.isEmpty()) return;

        int parentId;
        if (node.parent == null) {
            // Removing the last element means parentless nodes are matched to stack entries in
            // reverse push order.
            parentId = parentStack.remove(parentStack.size() - 1).hashCode();
        } else {
            parentId = node.parent.hashCode();
        }

        sb.append("edge\n");
        sb.append("[\n");

        sb.append("source \"" + parentId);
        sb.append("\"\n");

        sb.append("target \"" + node.hashCode());
        sb.append("\"\n");

        sb.append("label \"");
        // Only the first action of the node's edge list labels the edge.
        sb.append(toEdgeString(node.edges.get(0)));
        sb.append("\"\n");

        sb.append("]\n");
    }

    /**
     * An ability action renders as card type name, "=>", and its first target; any other action
     * renders as "NA".
     */
    private String toEdgeString(BattleAction ba) {
        if (ba instanceof ActivateAbility) {
            ActivateAbility a = (ActivateAbility) ba;
            return a.unit.card.type.name + "=>" + a.data.pos1();
        } else {
            return "NA";
        }
    }
}
