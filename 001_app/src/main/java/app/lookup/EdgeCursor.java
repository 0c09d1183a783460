package app.lookup;

import java.util.List;

/**
 * Walks a fixed sequence of edges.
 */
public class EdgeCursor {
    private final List items;
    private int pos;

    EdgeCursor(List items) {
        this.items = items;
    }

    public boolean ok() {
        return pos < items.size();
    }

    public Edge edge() {
        // Past the end this throws, so check ok() first.
        return (Edge)items.get(pos);
    }

    public void next() {
        pos++;
    }
}
