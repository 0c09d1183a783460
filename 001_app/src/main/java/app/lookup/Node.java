package app.lookup;

/**
 * A node of a model, placed at a centre point.
 */
public class Node {
    /**
     * Set by Model on create, remove and reinsert; null while detached.
     */
    Model graph;
    public double x;
    public double y;

    Node(Model graph, double x, double y) {
        this.graph = graph;
        this.x = x;
        this.y = y;
    }

    /**
     * The model holding this node, or null once it has been removed.
     */
    public Model getGraph() {
        return graph;
    }

    /**
     * Position among the nodes of its model, -1 when it is in none.
     */
    public int index() {
        // A linear search through the model's node list.
        return graph == null ? -1 : graph.nodes.indexOf(this);
    }
}
