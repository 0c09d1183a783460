package F.N;

import java.awt.Dimension;

/**
 * Data a node's realizer reads, such as the node's minimum size.
 */
public class NodeData {
    private final Dimension minimumSize;

    public NodeData(Dimension minimumSize) {
        // The Dimension is stored by reference; later changes to it show here.
        this.minimumSize = minimumSize;
    }

    public Dimension getMinimumSize() {
        return minimumSize;
    }
}
