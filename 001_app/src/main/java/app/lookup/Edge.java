package app.lookup;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A directed edge of a model. Its points are the bends of its route between the two end nodes.
 */
public class Edge implements Link {
    /**
     * Package-visible so that Model can clear it on removal and set it again on reinsertion.
     */
    Model graph;
    private final Node source;
    private final Node target;
    public final List<Point2D> points = new ArrayList<Point2D>();
    public Object style;

    /**
     * Ends are not checked here; Model.createEdge checks them.
     */
    Edge(Model graph, Node source, Node target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    /**
     * The model holding this edge, or null once it has been removed.
     */
    public Model getGraph() {
        return graph;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }
}
