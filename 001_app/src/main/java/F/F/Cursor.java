package F.F;

import java.util.List;

/**
 * Walks a list of nodes once.
 */
public class Cursor {
    /**
     * Fixed at construction; a caller can still change the list after the cursor is made.
     */
    private final List nodes;
    /**
     * Starts at 0 and only moves forward, so a cursor walks its nodes once.
     */
    private int pos;

    Cursor(List nodes) {
        this.nodes = nodes;
    }

    public boolean hasNext() {
        return pos < nodes.size();
    }

    /**
     * Call only while hasNext() is true; past the end the list get throws.
     */
    public Shape2 current() {
        return (Shape2)nodes.get(pos);
    }

    public void advance() {
        pos++;
    }
}
