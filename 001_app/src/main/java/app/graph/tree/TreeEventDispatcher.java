/*
 * Turns the graph's tree change events into Swing TreeModelEvents and delivers them to the
 * listeners held by the owning GraphTreeModel. Insertions, removals, changes and regroupings each
 * become one or more events, whose path comes from owner.pathResolver and whose index comes from
 * the GraphTreeModel index helpers. Outside a batch an event fires at once, often followed by
 * owner.refresh(). Inside a batch, bracketed by event types 10 and 11, it is queued as a
 * PendingEvent, and the queue is replayed or collapsed into one structure change when the
 * outermost batch closes.
 */
package app.graph.tree;

import F.F.Cursor;
import F.F.GroupNode;
import F.F.Model;
import F.F.Shape2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class TreeEventDispatcher implements TreeEventListener{
    /**
     * Events queued while a batch is open, each tagged 1 for an insertion, 0 for a removal or 2
     * for a change; the list is emptied only by the flush at the end of the outermost batch.
     */
    private List pendingEvents;
    /**
     * Number of batches currently open; events fire immediately only while it is zero.
     */
    private int nestingDepth;
    private final GraphTreeModel owner;

    /**
     * Starts with an empty queue and nestingDepth at 0, so events fire immediately until a batch
     * opens.
     */
    private TreeEventDispatcher(GraphTreeModel owner) {
        this.owner = owner;
        pendingEvents = new ArrayList();
    }

    /**
     * Dispatches on the event's type code. The subject is cast to Shape2, or to GroupNode for
     * types 3 and 8, so a subject of another type fails with ClassCastException.
     */
    public void handleEvent(TreeChangeEvent e) {
        TreeModelEvent evt;
        switch(e.getType()) {
        case 10:
            // a batch begins: events are queued until it ends
            ++nestingDepth;
            if (!Switches.enabled) return;
        // Closing a batch does nothing until the count drops back to zero, so nested batches flush
        // only once, at the outermost end. owner.flushPending() runs before the queued events are
        // examined.
        case 11: {
            --nestingDepth;
            if (nestingDepth != 0) return;
            owner.flushPending();
            flush: {
                fired: {
                    if (pendingEvents.size() > 1) {
                        // several queued events are reported as a single structure change
                        if (pendingEvents.size() > 500) {
                            // Above 500 queued events, no common model is looked for and the whole
                            // tree is reported as changed from the root.
                            fireStructureChanged(new TreeModelEvent(this, new Object[]{owner.getRoot()}));
                            if (!Switches.enabled) break fired;
                        }
                        // Merges the models of the queued nodes through pathResolver.mergeModels,
                        // and the path of the merged model becomes the path of the structure
                        // change. A queued item that is not a Shape2 switches to the resolver's
                        // null model and ends the scan.
                        Model commonPath = null;
                        int i = 0;
                        int count = pendingEvents.size();
                        while (true) {
                            scanned: {
                                merged: {
                                    if (i < count) {
                                        Object node = ((PendingEvent)pendingEvents.get(i)).node.getTreePath().getLastPathComponent();
                                        if (Switches.enabled) break scanned;
                                        if (node instanceof Shape2) {
                                            Model model = ((Shape2)node).getModel();
                                            first: {
                                                // The first non-null model seeds the merge, and
                                                // later null models are skipped.
                                                if (commonPath == null) {
                                                    commonPath = model;
                                                    if (!Switches.enabled) break first;
                                                }
                                                if (model != null) {
                                                    commonPath = owner.pathResolver.mergeModels(commonPath, model);
                                                    if (Switches.enabled) {
                                                        commonPath = owner.pathResolver.getNullModel();
                                                        break merged;
                                                    }
                                                }
                                            }
                                            i++;
                                            if (!Switches.enabled) continue;
                                        } else {
                                            commonPath = owner.pathResolver.getNullModel();
                                        }
                                    }
                                }
                                // When a merged model was found, the structure change is reported
                                // at that model's path; otherwise, as when every queued model is
                                // null, it is reported at the root.
                                if (commonPath != null) {
                                    Object[] tpath = owner.pathResolver.getPath(commonPath);
                                    TreePath nodePath = new TreePath(tpath);
                                    fireStructureChanged(new TreeModelEvent(this, nodePath));
                                    break fired;
                                }
                                this.fireStructureChanged(new TreeModelEvent(this, new Object[]{owner.getRoot()}));
                            }
                            if (Switches.enabled) break;
                            break fired;
                        }
                    }
                    // Replays each queued event in order through PendingEvent.fire with the
                    // owner's listeners; this is reached directly when at most one event is
                    // queued.
                    int i = 0;
                    int count = pendingEvents.size();
                    while (i < count) {
                        ((PendingEvent)pendingEvents.get(i)).fire(owner.listeners);
                        i++;
                        if (Switches.enabled) break flush;
                    }
                }
                // After the flush the queue is emptied and the tree model is refreshed once.
                pendingEvents.clear();
                owner.refresh();
            }
            if (!Switches.enabled) return;
        }
        // Node inserted: the event carries the node's parent path, its index from
        // GraphTreeModel.insertIndex and the node itself as the only child. Outside a batch it
        // fires at once, and then the node is registered and the model refreshed. Inside a batch
        // it is only queued, tagged 1, without registering the node.
        case 0: {
            Shape2 node = (Shape2)e.getSubject();
            Object[] path = this.owner.pathResolver.getPath(node);
            int[] indices = new int[1];
            Object[] children = new Object[1];
            indices[0] = GraphTreeModel.insertIndex(owner, node);
            children[0] = node;
            evt = new TreeModelEvent(this, path, indices, children);
            if (nestingDepth == 0) {
                fireNodesInserted(evt);
                owner.registerNode(node);
                owner.refresh();
                if (!Switches.enabled) return;
            }
            pendingEvents.add(new PendingEvent(evt, (byte) 1));
            if (!Switches.enabled) return;
        }
        // Node removed: the index comes from GraphTreeModel.removeIndex and is taken before the
        // node is dropped from owner.childNodes. Outside a batch the event fires at once and is
        // followed by a refresh; inside a batch it is queued, tagged 0.
        case 1: {
            Shape2 node = (Shape2)e.getSubject();
            Object[] path = this.owner.pathResolver.getPath(node);
            int[] indices = new int[1];
            Object[] children = new Object[1];
            children[0] = node;
            indices[0] = GraphTreeModel.removeIndex(owner, node);
            owner.childNodes.remove(node);
            evt = new TreeModelEvent(this, path, indices, children);
            if (nestingDepth == 0) {
                fireNodesRemoved(evt);
                owner.refresh();
                if (!Switches.enabled) return;
            }
            pendingEvents.add(new PendingEvent(evt, (byte) 0));
            if (!Switches.enabled) return;
        }
        // Type 4 is handled only when the owner is silent. It then continues into the type 2 code,
        // whose non-silent branch it skips, so it always ends as a removal plus a reinsertion.
        case 4:
            if (!GraphTreeModel.isSilent(owner)) return;
        // Node changed: a non-silent owner gets a plain nodes-changed event at
        // GraphTreeModel.changeIndex, which is fired or queued tagged 2.
        case 2: {
            Shape2 node = (Shape2)e.getSubject();
            Object[] path = this.owner.pathResolver.getPath(node);
            int[] indices = new int[1];
            Object[] children = new Object[1];
            if (!GraphTreeModel.isSilent(owner)) {
                indices[0] = GraphTreeModel.changeIndex(owner, node);
                children[0] = node;
                evt = new TreeModelEvent(this, path, indices, children);
                if (nestingDepth == 0) {
                    fireNodesChanged(evt);
                    if (!Switches.enabled) return;
                }
                pendingEvents.add(new PendingEvent(evt, (byte) 2));
                if (!Switches.enabled) return;
            }
            // A silent owner instead registers the node and reports it as removed at its removal
            // index and then inserted at its insertion index, both under the same parent path.
            owner.registerNode(node);
            indices[0] = GraphTreeModel.removeIndex(owner, node);
            children[0] = node;
            evt = new TreeModelEvent(this, path, indices, children);
            removed: {
                if (nestingDepth == 0) {
                    fireNodesRemoved(evt);
                    if (!Switches.enabled) break removed;
                }
                pendingEvents.add(new PendingEvent(evt, (byte) 0));
            }
            int[] insertIndices = new int[1];
            Object[] insertChildren = new Object[1];
            insertIndices[0] = GraphTreeModel.insertIndex(owner, node);
            insertChildren[0] = node;
            evt = new TreeModelEvent(this, path, insertIndices, insertChildren);
            if (nestingDepth == 0) {
                fireNodesInserted(evt);
                owner.refresh();
                if (!Switches.enabled) return;
            }
            pendingEvents.add(new PendingEvent(evt, (byte) 1));
            if (!Switches.enabled) return;
        }
        case 3:
        // Group membership change: the group node's children are first reported as removed under
        // the path of e.getParentNode(), resolved with the true flag. They are then reported as
        // inserted under the path of node.getGroup().
        case 8: {
            GroupNode node = (GroupNode)e.getSubject();
            Object[] path = this.owner.pathResolver.getPath(e.getParentNode(), true);
            Cursor c = node.getChildCursor();
            // Each child is registered with the owner before its removal index is computed.
            while (c.hasNext()) {
                Shape2 n = c.current();
                owner.registerNode(n);
                int[] indices = new int[1];
                Object[] children = new Object[1];
                indices[0] = GraphTreeModel.removeIndex(owner, n);
                children[0] = n;
                evt = new TreeModelEvent(this, path, indices, children);
                removed: {
                    if (nestingDepth == 0) {
                        fireNodesRemoved(evt);
                        if (!Switches.enabled) break removed;
                    }
                    pendingEvents.add(new PendingEvent(evt, (byte) 0));
                }
                c.advance();
            }
            path = this.owner.pathResolver.getPath(node.getGroup());
            c = node.getChildCursor();
            while (c.hasNext()) {
                Shape2 n = c.current();
                int[] indices = new int[1];
                Object[] children = new Object[1];
                indices[0] = GraphTreeModel.insertIndex(owner, n);
                children[0] = n;
                evt = new TreeModelEvent(this, path, indices, children);
                inserted: {
                    if (nestingDepth == 0) {
                        fireNodesInserted(evt);
                        this.owner.refresh();
                        if (!Switches.enabled) break inserted;
                    }
                    pendingEvents.add(new PendingEvent(evt, (byte) 1));
                }
                // An expandable child also gets insertion events for the contents of its container
                // model, through addSubtreeEvents.
                if (this.owner.pathResolver.isExpandable(n)) {
                    addSubtreeEvents(n);
                }
                c.advance();
                if (Switches.enabled) return;
            }
            return;
        }
        default:
            return;
	    }
    }

    /**
     * Announces the contents of an expandable node. It walks the cursor of the node's container
     * model from pathResolver and emits one insertion event per member under that model's path,
     * with the index from GraphTreeModel.changeIndex. It recurses into every member that is itself
     * expandable, so nested containers are covered depth first.
     */
    private void addSubtreeEvents(Shape2 n) {
        Model model = owner.pathResolver.getContainerModel(n);
        Object[] path = owner.pathResolver.getPath(model);
        int[] indices = new int[1];
        Object[] children = new Object[1];
        Cursor c = model.getCursor();
        while (c.hasNext()) {
            // n is reassigned to the current member; the original node was needed only to find the
            // container model.
            n = c.current();
            indices[0] = GraphTreeModel.changeIndex(owner, n);
            children[0] = n;
            TreeModelEvent evt = new TreeModelEvent(this, path, indices, children);
            inserted: {
                if (nestingDepth == 0) {
                    fireNodesInserted(evt);
                    if (!Switches.enabled) break inserted;
                }
                pendingEvents.add(new PendingEvent(evt, (byte) 1));
            }
            if (owner.pathResolver.isExpandable(n)) {
                addSubtreeEvents(n);
            }
            c.advance();
            if (!Switches.enabled) continue;
            return;
        }
    }

	/**
	 * Copies the listener collection into an array before calling out, so listeners that add or
	 * remove themselves during a callback do not disturb the loop. A null or empty collection
	 * means nothing is fired.
	 */
	private void fireNodesInserted(TreeModelEvent e) {
		if (owner.listeners == null || owner.listeners.isEmpty()) {
			return;
		}
		TreeModelListener[] l = new TreeModelListener[owner.listeners
				.size()];
		owner.listeners.toArray(l);
		for (int i = 0; i < l.length; i++) {
			l[i].treeNodesInserted(e);
			if (Switches.enabled) {
				break;
			}
		}
	}

	/**
	 * Same snapshot-then-notify pattern as fireNodesInserted, calling treeNodesChanged.
	 */
	private void fireNodesChanged(TreeModelEvent e) {
		if (owner.listeners == null || owner.listeners.isEmpty()) {
			return;
		}
		TreeModelListener[] l = new TreeModelListener[owner.listeners
				.size()];
		owner.listeners.toArray(l);
		for (int i = 0; i < l.length; i++) {
			l[i].treeNodesChanged(e);
			if (Switches.enabled) {
				break;
			}
		}
	}

	/**
	 * Same snapshot-then-notify pattern, calling treeStructureChanged.
	 */
	private void fireStructureChanged(TreeModelEvent e) {
		if (owner.listeners == null || owner.listeners.isEmpty()) {
			return;
		}
		TreeModelListener[] l = new TreeModelListener[owner.listeners
				.size()];
		owner.listeners.toArray(l);
		for (int i = 0; i < l.length; i++) {
			l[i].treeStructureChanged(e);
			if (Switches.enabled) {
				break;
			}
		}
	}

	/**
	 * Same snapshot-then-notify pattern, calling treeNodesRemoved.
	 */
	private void fireNodesRemoved(TreeModelEvent e) {
		if (owner.listeners == null || owner.listeners.isEmpty()) {
			return;
		}
		TreeModelListener[] l = new TreeModelListener[owner.listeners
				.size()];
		owner.listeners.toArray(l);
		for (int i = 0; i < l.length; i++) {
			l[i].treeNodesRemoved(e);
			if (Switches.enabled) {
				break;
			}
		}
	}

    /**
     * Package-visible constructor; the token is not stored, and construction is handed to the
     * private constructor.
     */
    TreeEventDispatcher(GraphTreeModel owner, AccessToken token) {
        this(owner);
    }

}
