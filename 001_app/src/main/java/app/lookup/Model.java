package app.lookup;

import app.diagram.ShapeContainer;

import java.util.ArrayList;

/**
 * A graph of nodes and edges. As a ShapeContainer it also knows the views showing it.
 */
public class Model extends ShapeContainer {
    final ArrayList<Node> nodes = new ArrayList<Node>();
    final ArrayList<Edge> edges = new ArrayList<Edge>();

    public Model() {
    }

    public Node createNode(double x, double y) {
        Node node = new Node(this, x, y);
        nodes.add(node);
        return node;
    }

    public Edge createEdge(Node source, Node target) {
        // Both ends must belong to this model; detached nodes have a null graph and are refused.
        if (source.graph != this || target.graph != this) {
            throw new IllegalArgumentException("end node not in this model");
        }
        Edge edge = new Edge(this, source, target);
        edges.add(edge);
        return edge;
    }

    /**
     * Detaches the edge; it keeps its end nodes and can be put back with reInsertEdge.
     */
    public void removeEdge(Edge edge) {
        // An edge this model does not hold is left as it is.
        if (edges.remove(edge)) {
            edge.graph = null;
        }
    }

    /**
     * Detaches the node and the edges at it.
     */
    public void removeNode(Node node) {
        // Iterates over a copy, because removeEdge changes the edge list.
        for (Edge edge : new ArrayList<Edge>(edges)) {
            if (edge.source() == node || edge.target() == node) {
                removeEdge(edge);
            }
        }
        // Edges go first, so no held edge is left with a detached end.
        if (nodes.remove(node)) {
            node.graph = null;
        }
    }

    public void reInsertEdge(Edge edge) {
        // Only a detached edge whose two ends are back in this model can return, so reinsert the
        // nodes before their edges.
        if (edge.graph != null || edge.source().graph != this || edge.target().graph != this) {
            throw new IllegalArgumentException("edge cannot be reinserted");
        }
        edge.graph = this;
        edges.add(edge);
    }

    /**
     * Any detached node can come back, even one from another model. It goes to the end of the
     * order, so its index may differ from before.
     */
    public void reInsertNode(Node node) {
        if (node.graph != null) {
            throw new IllegalArgumentException("node is in a model");
        }
        node.graph = this;
        nodes.add(node);
    }

    /**
     * The nodes of the model, in the order they were added.
     */
    public Cursor rootCursor() {
        // A copy: nodes added or removed later do not show in the cursor.
        return new Cursor(new ArrayList<Node>(nodes));
    }

    public EdgeCursor edges() {
        return new EdgeCursor(new ArrayList<Edge>(edges));
    }

    public int childCount() {
        return nodes.size();
    }

    public int edgeCount() {
        return edges.size();
    }
}
