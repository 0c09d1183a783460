package F.F;

/**
 * Is told about the events of a model.
 */
public interface GraphListener {
    /**
     * Called once per fired event, in the order the listeners were added.
     */
    void onGraphEvent(GraphEvent e);
}
