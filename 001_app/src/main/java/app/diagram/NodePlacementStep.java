package app.diagram;

import app.lookup.Node;

/**
 * Places one shape at the planner's next free position. A shape in no model waits in pending.
 */
final class NodePlacementStep implements RouteIterator {
    private final InsertionPlanner planner;
    private final Node shape;

    NodePlacementStep(InsertionPlanner planner, Node shape) {
        this.planner = planner;
        this.shape = shape;
    }

    public boolean advance() {
        // Each call adds a shape in no model to pending again, and the step stays unfinished.
        if (shape.getGraph() == null) {
            planner.pending.add(shape);
            return false;
        }
        // Shapes line up on y = 0: with spacing 50, the first three land at x 0, 50 and 100.
        shape.x = planner.nextX;
        shape.y = 0;
        planner.nextX += planner.spacing;
        return true;
    }
}
