package app.lookup;

/**
 * A cell of a linked sequence: its value and the cell after it.
 */
public class ListCell {
    /**
     * Null here ends the sequence.
     */
    protected ListCell next;
    private final Object value;

    protected ListCell(Object value) {
        this.value = value;
    }

    public ListCell next() {
        return next;
    }

    public Object value() {
        return value;
    }
}
