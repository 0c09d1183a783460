package app.diagram;

import app.lookup.Edge;
import app.lookup.EdgeList;
import app.lookup.Model;

/**
 * A selection of edges.
 */
abstract class EdgeSelection extends AbstractSelection {
    final EdgeList edgeList = new EdgeList();

    EdgeSelection(Model graph) {
        super(graph);
    }

    /**
     * Starts with the one edge given; add can extend the selection later.
     */
    EdgeSelection(Model graph, Edge edge) {
        super(graph);
        add(edge);
    }

    void add(Edge edge) {
        edgeList.add(edge);
    }
}
