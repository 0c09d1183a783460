package app.diagram;

import app.lookup.ListenerList;
import app.lookup.Model;
import app.lookup.Cursor;
import app.lookup.Node;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A model implementation which is used to represent the shape objects that
 * are contained in a model.
 * 
 */
public class ShapeTreeModel implements TreeModel {
	private Model model;
	/**
	 * The root is a sentinel compared with ==, so only this very object is the root; the tree has
	 * a single level of shapes under it.
	 */
	private Object root = "ROOT";
	private ListenerList listeners;

	/** Constructor.*/
	public ShapeTreeModel(Model model) {
		this.model = model;
		listeners = new ListenerList();
	}

	public Object getChild(Object parent, int index) {
		// Each call walks from the first child, so cost grows with index: index 3 takes three
		// next() steps.
		if (parent == root) {
			// walk the cursor forward to the requested position
			Cursor cursor = model.rootCursor();
			for (int i = 0; i < index; i++) {
				cursor.next();
			}
			return cursor.current();
		}
		// Shapes are leaves, so no other parent has children.
		return null;
	}

	public int getChildCount(Object parent) {
	    return (parent == root)? model.childCount() : 0;
	}

	public int getIndexOfChild(Object parent, Object child) {
		// Requires the child to be a Node whose index() equals its position under the root.
		return (parent == root)? ((Node) child).index() : 0;
	}

	public Object getRoot() {
		return root;
	}

	public boolean isLeaf(Object node) {
		return !(node==root);
	}

	public void addTreeModelListener(TreeModelListener l) {
		listeners.addListener(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}
	
	/**
	 * Notifies all listeners that the structure of the tree
	 * below the root has changed.
	 */
	public void fireTreeChanged() {
		if (!listeners.isEmpty()) {
		    // Listeners are copied to an array first, so one that removes itself during the
		    // callback does not disturb the loop.
		    TreeModelListener[] listenerList = new TreeModelListener[listeners.size()];
		    listeners.toArray(listenerList);
			for(int i = 0; i < listenerList.length; i++) {
			    // Reports the whole tree from the root as changed.
			    listenerList[i].treeStructureChanged(new TreeModelEvent(root, new TreePath(root)));
			}
		}
	}
}
