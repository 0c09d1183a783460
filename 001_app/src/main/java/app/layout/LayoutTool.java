package app.layout;

import app.lookup.Edge;

public final class LayoutTool {
    private LayoutTool() {
    }

    /**
     * Makes the edge a straight line between its end nodes.
     */
    public static void resetEdge(LayoutGraph graph, Edge edge) {
        // With no bends left, the edge runs straight from source to target.
        edge.points.clear();
    }
}
