package app.graph.tree;

/**
 * The tree event listener a realizer style starts with: it ignores every event.
 */
class DefaultEventListener implements TreeEventListener {
    DefaultEventListener() {
    }

    /**
     * Does nothing for any event type, batch begin and end included.
     */
    public void handleEvent(TreeChangeEvent e) {
    }
}
