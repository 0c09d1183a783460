package app.graph.tree;

import F.F.GroupNode;
import F.F.Model;
import F.F.Shape2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tree paths of the tree a graph forms: the root model is the root, a model's nodes are its
 * children, and a group node's children are the nodes of its content model. A content model stands
 * in the tree as its group node.
 */
class PathResolver {
    private final Model root;
    /** The parent each node was last shown under, for the path of a node that has left its model. */
    final Map shownParents = new HashMap();

    PathResolver(Model root) {
        this.root = root;
    }

    /**
     * For a model, the path to the tree node that stands for it; for a node, the path to its parent
     * (for a node that has left its model, to the parent it was last shown under).
     */
    Object[] getPath(Object o) {
        return getPath(o, false);
    }

    /**
     * As getPath(o), but a node's path ends with the node itself when withNode is set.
     */
    Object[] getPath(Object o, boolean withNode) {
        List path = new ArrayList();
        // The node goes first; its ancestors are then put in front of it.
        if (o instanceof Shape2 && withNode)
            path.add(o);
        Object parent = shownParents.get(o);
        // A node that has left has no model, so its path is rebuilt from the group node it was
        // last shown under, recursively, ending with that group node.
        if (o instanceof Shape2 && ((Shape2)o).getModel() == null && parent instanceof Shape2) {
            path.addAll(0, Arrays.asList(getPath(parent, true)));
            return path.toArray();
        }
        // A node that has left and was last shown under the root gets a model of null here, so its
        // path is just the root.
        Model m = o instanceof Shape2 ? ((Shape2)o).getModel() : (Model)o;
        // Climbs the owning groups, putting each in front. A node in group g's content model, with
        // g in the root, gets the path [root, g]. A chain ending in an ownerless model other than
        // the root is still headed by the root.
        while (m != null && m != root && m.getOwner() != null) {
            path.add(0, m.getOwner());
            m = m.getOwner().getModel();
        }
        path.add(0, root);
        return path.toArray();
    }

    /**
     * The innermost model that holds both, through their groups; the root model when none does.
     */
    Model mergeModels(Model a, Model b) {
        // Collects a and every model enclosing it; the first model on b's chain found there is
        // returned.
        Set outer = new HashSet();
        for (Model m = a; m != null; m = m.getOwner() == null ? null : m.getOwner().getModel())
            outer.add(m);
        for (Model m = b; m != null; m = m.getOwner() == null ? null : m.getOwner().getModel()) {
            if (outer.contains(m))
                return m;
        }
        // Reached when the chains share no model, or when a or b is null.
        return root;
    }

    Model getNullModel() {
        return root;
    }

    /**
     * Only group nodes have children in the tree; every other node is a leaf.
     */
    boolean isExpandable(Shape2 node) {
        return node instanceof GroupNode;
    }

    Model getContainerModel(Shape2 node) {
        return node instanceof GroupNode ? ((GroupNode)node).getGroup() : null;
    }
}
