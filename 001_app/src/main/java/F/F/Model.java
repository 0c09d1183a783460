package F.F;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes of a graph or of a group's content, and the listeners that are told about its events.
 */
public class Model {
    private final List nodes = new ArrayList();
    private final List listeners = new ArrayList();
    /**
     * Set only by GroupNode's constructor; stays null for a top-level model.
     */
    GroupNode owner;

    public Model() {
    }

    /**
     * The group node whose content this model is, or null for a top-level model.
     */
    public GroupNode getOwner() {
        return owner;
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    /**
     * Adds the node, taking it out of the model it was in before.
     */
    public void add(Shape2 node) {
        // Keeps a node in at most one model: it leaves its old model's list first.
        if (node.model != null)
            node.model.nodes.remove(node);
        node.model = this;
        nodes.add(node);
    }

    public void remove(Shape2 node) {
        // Only a node that was really in this model loses its model link.
        if (nodes.remove(node))
            node.model = null;
    }

    /**
     * A cursor over the nodes as they are now; later changes do not disturb it.
     */
    public Cursor getCursor() {
        // Copies the list, so adding or removing nodes during a walk is allowed.
        return new Cursor(new ArrayList(nodes));
    }

    public void fireGraphEvent(GraphEvent e) {
        // Fires over a snapshot, so listeners may be added while an event is delivered.
        Object[] l = listeners.toArray();
        for (int k = 0; k < l.length; k++) {
            // Entries that are not GraphListeners are skipped without error.
            if (l[k] instanceof GraphListener)
                ((GraphListener)l[k]).onGraphEvent(e);
        }
    }
}
