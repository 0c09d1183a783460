package app.diagram;

import app.lookup.Model;
import app.lookup.NodeList;
import app.lookup.Node;

/**
 * A selection of nodes.
 */
abstract class NodeSelection extends AbstractSelection {
    final NodeList nodeList = new NodeList();

    NodeSelection(Model graph) {
        super(graph);
    }

    /**
     * Starts with the node given; add can extend the selection later.
     */
    NodeSelection(Model graph, Node node) {
        super(graph);
        add(node);
    }

    void add(Node node) {
        nodeList.add(node);
    }
}
