package app.lookup;

import java.util.List;

/**
 * Walks a fixed sequence of nodes.
 */
public class Cursor {
    private final List items;
    private int pos;

    Cursor(List items) {
        this.items = items;
    }

    public boolean ok() {
        // Items are fixed when the cursor is made, and pos only grows.
        return pos < items.size();
    }

    public Node node() {
        // Past the end this throws, so check ok() first. An item that is not a Node fails the
        // cast.
        return (Node)items.get(pos);
    }

    /**
     * The item at the cursor, null past the end.
     */
    public Object current() {
        return ok() ? items.get(pos) : null;
    }

    public void next() {
        pos++;
    }
}
