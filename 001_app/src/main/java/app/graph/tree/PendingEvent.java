package app.graph.tree;

import app.lookup.ListenerList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree model event held back during a batch, with its kind: 0 removed, 1 inserted, 2 changed.
 */
class PendingEvent {
    final TreeModelEvent node;
    private final byte kind;

    PendingEvent(TreeModelEvent node, byte kind) {
        this.node = node;
        this.kind = kind;
    }

    void fire(ListenerList listeners) {
        // Listeners are copied first, so one may add or remove listeners while being told.
        TreeModelListener[] l = new TreeModelListener[listeners.size()];
        listeners.toArray(l);
        for (int i = 0; i < l.length; i++) {
            // Any kind other than 0 or 1 is reported as a change.
            if (kind == 0)
                l[i].treeNodesRemoved(node);
            else if (kind == 1)
                l[i].treeNodesInserted(node);
            else
                l[i].treeNodesChanged(node);
        }
    }
}
