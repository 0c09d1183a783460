package app.lookup;

import java.util.ArrayList;

/**
 * An ordered list of edges.
 */
public class EdgeList {
    private final ArrayList items = new ArrayList();

    public EdgeList() {
    }

    public void add(Edge edge) {
        // Duplicates are kept; an edge added twice is visited twice.
        items.add(edge);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * A cursor over the edges held now; later adds do not show in it.
     */
    public EdgeCursor edges() {
        return new EdgeCursor(new ArrayList(items));
    }
}
