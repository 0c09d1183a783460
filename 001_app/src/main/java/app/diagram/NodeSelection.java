package app.diagram;

import app.lookup.Model;
import app.lookup.NodeList;
import app.lookup.Shape2;

/**
 * A selection of nodes.
 */
abstract class NodeSelection extends AbstractSelection {
    final NodeList nodeList = new NodeList();

    NodeSelection(Model graph) {
        super(graph);
    }

    NodeSelection(Model graph, Shape2 node) {
        super(graph);
        add(node);
    }

    void add(Shape2 node) {
        nodeList.add(node);
    }
}
