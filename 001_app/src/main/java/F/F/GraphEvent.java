package F.F;

/**
 * An event of a model: its type and the item it is about.
 */
public class GraphEvent {
    /**
     * Both fields are fixed at construction; nothing checks the item for null.
     */
    private final int type;
    private final Object item;

    public GraphEvent(int type, Object item) {
        this.type = type;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public Object getItem() {
        return item;
    }
}
