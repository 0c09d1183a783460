package app.graph.tree;

/**
 * Is told about the changes of the tree a graph forms.
 */
public interface TreeEventListener {
    /**
     * Batch bounds arrive as events of their own, types 10 and 11.
     */
    void handleEvent(TreeChangeEvent e);
}
