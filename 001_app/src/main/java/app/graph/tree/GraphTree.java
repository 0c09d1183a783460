package app.graph.tree;

import F.F.Cursor;
import F.F.Model;
import F.F.Shape2;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * A Swing tree of a graph whose selection follows the selection of the graph.
 */
public class GraphTree extends JTree {
    final PathResolver pathResolver;
    private final SelectionSynchronizer listener;

    public GraphTree(GraphTreeModel model) {
        super(model);
        pathResolver = model.pathResolver;
        // Null is the only AccessMarker value, since no instance can be made.
        listener = new SelectionSynchronizer(this, null);
        // Styles the root model and, through group nodes, every nested content model.
        apply(new StyleApplier(this), (Model)model.getRoot());
    }

    /**
     * Depth first: a model is applied before the content models of its group nodes.
     */
    private void apply(ModelApplier applier, Model model) {
        applier.apply(model);
        for (Cursor c = model.getCursor(); c.hasNext(); c.advance()) {
            // Only group nodes give a content model; other nodes give null and are skipped.
            Model content = pathResolver.getContainerModel(c.current());
            if (content != null)
                apply(applier, content);
        }
    }

    static Object getListener(GraphTree tree) {
        return tree.listener;
    }

    /**
     * Drops the paths to nodes that have left their model.
     */
    void pruneSelection(Collection paths) {
        // Removes through the iterator, so the caller's collection must support removal.
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            Object node = ((TreePath)it.next()).getLastPathComponent();
            // Only paths ending in a node can be dropped; other paths stay.
            if (node instanceof Shape2 && ((Shape2)node).getModel() == null)
                it.remove();
        }
    }
}
