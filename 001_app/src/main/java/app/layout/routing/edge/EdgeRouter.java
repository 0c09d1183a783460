package app.layout.routing.edge;

import app.diagram.LayoutKeys;
import app.layout.LayoutGraph;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.ElementMap;

import java.awt.geom.Point2D;

/**
 * Routes each edge between two different nodes orthogonally, with one bend: along the source's
 * row, then along the target's column. An edge it routes loses its state in the provider under
 * EDGE_STATE_PROVIDER_KEY, if there is one. Self-loops are not routed.
 */
public class EdgeRouter {
    public EdgeRouter() {
    }

    public void doLayout(LayoutGraph graph) {
        ElementMap states = graph.getDataProvider(LayoutKeys.EDGE_STATE_PROVIDER_KEY);
        for (EdgeCursor edges = graph.edges(); edges.ok(); edges.next()) {
            Edge edge = edges.edge();
            // A self-loop keeps its bends and its state.
            if (edge.source() == edge.target()) {
                continue;
            }
            edge.points.clear();
            // Ends sharing a row or column need no bend: source (0, 0) and target (5, 0) give a
            // straight line.
            if (edge.source().x != edge.target().x && edge.source().y != edge.target().y) {
                // Bend at target x, source y: source (0, 0) and target (5, 3) bend at (5, 0).
                edge.points.add(new Point2D.Double(edge.target().x, edge.source().y));
            }
            // Only edges routed here lose their state.
            if (states != null) {
                states.set(edge, null);
            }
        }
    }
}
