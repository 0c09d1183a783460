package app.graph.tree;

import F.F.Cursor;
import F.F.Model;
import F.F.Shape2;
import F.N.ShapeContainer;

import app.lookup.ListenerList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The Swing tree model of a graph (see PathResolver). The nodes of a ShapeContainer are sorted by
 * their sort keys. childNodes holds the index at which each node the tree has shown was last
 * reported; it is refreshed after every insertion or removal that is reported at once. Changes
 * reach this model through getTreeEventListener().
 */
public class GraphTreeModel implements TreeModel {
    final PathResolver pathResolver;
    final ListenerList listeners = new ListenerList();
    final Map childNodes = new HashMap();
    private final Model root;
    private final TreeEventListener dispatcher;

    public GraphTreeModel(Model root) {
        this.root = root;
        pathResolver = new PathResolver(root);
        // Null is the only AccessToken value; the type guards the constructor.
        dispatcher = new TreeEventDispatcher(this, null);
    }

    /**
     * The listener the source of tree changes tells.
     */
    public TreeEventListener getTreeEventListener() {
        return dispatcher;
    }

    public Object getRoot() {
        return root;
    }

    /**
     * Built fresh from the model on every call, so indexes follow its state now. The root gives
     * its own nodes, a group node its content model's nodes, anything else none. Sorting happens
     * only when the model is a ShapeContainer.
     */
    private List children(Object parent) {
        Model model = parent == root ? root : parent instanceof Shape2 ? pathResolver.getContainerModel((Shape2)parent) : null;
        List list = new ArrayList();
        if (model == null)
            return list;
        for (Cursor c = model.getCursor(); c.hasNext(); c.advance())
            list.add(c.current());
        if (model instanceof ShapeContainer)
            Collections.sort(list, new NodeComparator());
        return list;
    }

    /**
     * Index under the node's current parent, or -1 once the node has left its model.
     */
    private int liveIndex(Shape2 node) {
        // Taken before the check, because a node that has left still needs shownParents for its
        // path.
        Object[] path = pathResolver.getPath(node);
        if (node.getModel() == null)
            return -1;
        // Remembered so getPath can still build this node's path after it leaves its model.
        pathResolver.shownParents.put(node, path[path.length - 1]);
        return children(path[path.length - 1]).indexOf(node);
    }

    public Object getChild(Object parent, int index) {
        // An index past the end throws from List.get.
        Object child = children(parent).get(index);
        // Every index the tree asks for is cached as the one last reported.
        childNodes.put(child, Integer.valueOf(index));
        pathResolver.shownParents.put(child, parent);
        return child;
    }

    public int getChildCount(Object parent) {
        return children(parent).size();
    }

    public boolean isLeaf(Object node) {
        // The root always counts as having children; a node does only when it is a group node. Any
        // other object is a leaf.
        return node != root && !(node instanceof Shape2 && pathResolver.isExpandable((Shape2)node));
    }

    /**
     * Edits from the tree are dropped; the graph is never changed here.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public int getIndexOfChild(Object parent, Object child) {
        int index = children(parent).indexOf(child);
        // A child not under this parent gives -1 and leaves both caches as they were.
        if (index >= 0) {
            childNodes.put(child, Integer.valueOf(index));
            pathResolver.shownParents.put(child, parent);
        }
        return index;
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners.addListener(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(l);
    }

    /**
     * Shows the node to the index cache, at its current index, unless it is there already.
     */
    void registerNode(Shape2 node) {
        // A node already cached keeps its reported index. A node that has already left is cached
        // as -1.
        if (!childNodes.containsKey(node))
            childNodes.put(node, Integer.valueOf(liveIndex(node)));
    }

    /**
     * Drops the nodes that have left their model from the index cache and the parents they were shown under.
     */
    void flushPending() {
        // Call only after removals were reported: removeIndex gives -1 for every node dropped
        // here.
        for (Iterator it = childNodes.keySet().iterator(); it.hasNext(); ) {
            if (((Shape2)it.next()).getModel() == null)
                it.remove();
        }
        for (Iterator it = pathResolver.shownParents.keySet().iterator(); it.hasNext(); ) {
            if (((Shape2)it.next()).getModel() == null)
                it.remove();
        }
    }

    /**
     * Takes the current index of every node in the index cache.
     */
    void refresh() {
        // Flushed first, since liveIndex would store -1 for nodes that have left.
        flushPending();
        // liveIndex writes only shownParents, so setting values does not disturb this iteration.
        for (Iterator it = childNodes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry)it.next();
            e.setValue(Integer.valueOf(liveIndex((Shape2)e.getKey())));
        }
    }

    /**
     * The index the node has now under its parent.
     */
    static int insertIndex(GraphTreeModel model, Shape2 node) {
        // For an insertion the live index is right: the node already sits at it.
        return model.liveIndex(node);
    }

    /**
     * The index at which the node was last reported, or -1 if it never was.
     */
    static int removeIndex(GraphTreeModel model, Shape2 node) {
        // Reads the cache, not the model, because the node is already gone from its parent's
        // children.
        Integer index = (Integer)model.childNodes.get(node);
        return index == null ? -1 : index.intValue();
    }

    /**
     * The index the node has now under its parent; a change leaves it there.
     */
    static int changeIndex(GraphTreeModel model, Shape2 node) {
        return model.liveIndex(node);
    }

    /**
     * True when the nodes are sorted by sort key: a change can then move a node, so it is reported
     * as a removal and an insertion.
     */
    static boolean isSilent(GraphTreeModel model) {
        // Decided by the root model's type alone, not by the model of the changed node.
        return model.root instanceof ShapeContainer;
    }
}
