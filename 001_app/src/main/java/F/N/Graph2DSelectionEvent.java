package F.N;

/**
 * The selected state of an item of a container has changed.
 */
public class Graph2DSelectionEvent {
    private final ShapeContainer container;
    private final Object item;

    /**
     * Only made after a real state change; ask the container for the new state.
     */
    public Graph2DSelectionEvent(ShapeContainer container, Object item) {
        this.container = container;
        this.item = item;
    }

    public Object getItem() {
        return item;
    }

    public ShapeContainer getContainer() {
        return container;
    }
}
