package app.lookup;

/**
 * A cell of a linked sequence: its value and the cell after it.
 */
public class Node2 {
    protected Node2 next;
    private final Object value;

    protected Node2(Object value) {
        this.value = value;
    }

    public Node2 next() {
        return next;
    }

    public Object value() {
        return value;
    }
}
