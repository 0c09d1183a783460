package F.N;

import F.F.Model;
import F.F.Shape2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A model whose nodes have sort keys and a selection; its selection listener is told of every
 * change of a node's selected state.
 */
public class ShapeContainer extends Model {
    private final Map sortKeys = new HashMap();
    private final Set selected = new HashSet();
    /**
     * Only one listener; setListener replaces any earlier one.
     */
    private Graph2DSelectionListener listener;

    public ShapeContainer() {
    }

    public String getSortKey(Shape2 node) {
        String key = (String)sortKeys.get(node);
        // A node without a key, or with a stored null, sorts as the empty string.
        return key == null ? "" : key;
    }

    public void setSortKey(Shape2 node, String key) {
        // Keys stay after the node leaves the container; HashMap accepts a null node or key.
        sortKeys.put(node, key);
    }

    public boolean isSelected(Shape2 node) {
        return selected.contains(node);
    }

    public void setSelected(Shape2 node, boolean value) {
        // add and remove return true only on a real change, so the listener never gets a repeat
        // event.
        if (value ? selected.add(node) : selected.remove(node)) {
            if (listener != null)
                listener.onGraph2DSelectionEvent(new Graph2DSelectionEvent(this, node));
        }
    }

    public void setListener(Graph2DSelectionListener listener) {
        this.listener = listener;
    }
}
