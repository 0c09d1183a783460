package app.lookup;

import java.util.ArrayList;

/**
 * An ordered list of nodes.
 */
public class NodeList {
    private final ArrayList items = new ArrayList();

    public NodeList() {
    }

    public void add(Node node) {
        // Duplicates are kept; a node added twice is visited twice.
        items.add(node);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * A cursor over the nodes held now; later adds do not show in it.
     */
    public Cursor nodes() {
        return new Cursor(new ArrayList(items));
    }
}
