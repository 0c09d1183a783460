package app.diagram;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.Node;

/**
 * Routes the edges at one shape as straight lines (drops their bends).
 */
final class NodeRoutingStep implements RouteIterator {
    private final InsertionPlanner planner;
    private final Node shape;

    NodeRoutingStep(InsertionPlanner planner, Node shape) {
        this.planner = planner;
        this.shape = shape;
    }

    public boolean advance() {
        // A shape in no model counts as done, with nothing routed.
        if (shape.getGraph() == null) {
            return true;
        }
        // Scans every edge of the model; a self-loop at the shape is cleared once.
        for (EdgeCursor edges = shape.getGraph().edges(); edges.ok(); edges.next()) {
            Edge edge = edges.edge();
            if (edge.source() == shape || edge.target() == shape) {
                // With no points left, the edge runs straight between its ends.
                edge.points.clear();
            }
        }
        return true;
    }
}
