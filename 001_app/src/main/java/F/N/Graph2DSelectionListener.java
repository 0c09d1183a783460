package F.N;

/**
 * Is told when the selected state of an item changes.
 */
public interface Graph2DSelectionListener {
    /**
     * Never called for a setSelected that leaves the state unchanged.
     */
    void onGraph2DSelectionEvent(Graph2DSelectionEvent e);
}
