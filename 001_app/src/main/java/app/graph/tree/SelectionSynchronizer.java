/*
 * Mirrors the graph's node selection into the owning GraphTree's selection paths. A node's tree
 * path is the resolver's path to the node with the node appended, and it is added or removed
 * according to whether the node is selected. Between graph events of type 12 and 13, counted by
 * batchDepth, changes are instead collected in two sets. The outermost end of a batch then prunes
 * each set and applies it with one call.
 */
package app.graph.tree;

import F.F.GraphEvent;
import F.F.GraphListener;
import F.F.Shape2;
import F.N.Graph2DSelectionEvent;
import F.N.Graph2DSelectionListener;
import F.N.ShapeContainer;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.tree.TreePath;

class SelectionSynchronizer implements Graph2DSelectionListener, GraphListener {
    /**
     * Depth of nested batches; type 12 raises it and type 13 lowers it.
     */
    int batchDepth ;
    /**
     * Paths to add and to remove when a batch ends. Recording a path in one set takes it out of
     * the other, so a path sits in at most one set and the last change in a batch wins. For
     * example, if node A is selected and then deselected in one batch, A ends up only in
     * removedPaths.
     */
    Collection addedPaths;
    Collection removedPaths;
    private final GraphTree owner;

    private SelectionSynchronizer(GraphTree o) {
        owner = o;
        batchDepth = 0;
        addedPaths = new HashSet();
        removedPaths = new HashSet();
    }

   //********************************************************************************************************************
   // Graph2DSelectionListener interface
   //********************************************************************************************************************

    public void onGraph2DSelectionEvent(Graph2DSelectionEvent e) {
        // Only node items are handled; any other item is ignored.
        if (e.getItem() instanceof Shape2) {
            Shape2 node = (Shape2) e.getItem();
            TreePath tp = new TreePath(this.owner.pathResolver.getPath(node));
            tp = tp.pathByAddingChild(node);
            if (e.getContainer().isSelected(node)) {
                if (batchDepth > 0) {
                	addedPaths.add(tp);
                	removedPaths.remove(tp);
                    if (!Switches.enabled) return;
                }
                owner.addSelectionPath(tp);
                if (!Switches.enabled) return;
            }
            if (batchDepth > 0) {
            	removedPaths.add(tp);
            	addedPaths.remove(tp);
                if (!Switches.enabled) return;
            }
            owner.removeSelectionPath(tp);
        }
    }

    //********************************************************************************************************************
   // GraphListener interface
   //********************************************************************************************************************
   
    public void onGraphEvent(GraphEvent e) {
        // start of a batch: selection changes are collected
        if (e.getType() == 12) {
        	batchDepth++;
            if (!Switches.enabled) return;
        }
        // end of a batch: collected selection changes are applied
        if (e.getType() == 13) {
        	batchDepth--;
            if (batchDepth != 0) return;
            // Each set goes through owner.pruneSelection before it is applied. Additions are
            // applied before removals, and each non-empty set is cleared after use.
            owner.pruneSelection(addedPaths);
            if (!addedPaths.isEmpty()) {
                owner.addSelectionPaths((TreePath[]) addedPaths.toArray(new TreePath[addedPaths.size()]));
            	addedPaths.clear();
            }
            owner.pruneSelection(removedPaths);
            if (removedPaths.isEmpty()) return;
            owner.removeSelectionPaths((TreePath[]) removedPaths.toArray(new TreePath[removedPaths.size()]));
            removedPaths.clear();
            if (!Switches.enabled) return;
        }
        // Type 6 treats a node the same way as a selection event, but reads the selected state
        // from the node's own model.
        if (e.getType() == 6) {
            Shape2 node = (Shape2) e.getItem();
        	ShapeContainer model = (ShapeContainer) node.getModel();
            TreePath tp = new TreePath(this.owner.pathResolver.getPath(node));
            tp = tp.pathByAddingChild(node);
            if (model.isSelected(node)) {
                if (batchDepth > 0) {
                	addedPaths.add(tp);
                	removedPaths.remove(tp);
                    if (!Switches.enabled) return;
                }
                owner.addSelectionPath(tp);
                if (!Switches.enabled) return;
            }
            if (batchDepth > 0) {
            	removedPaths.add(tp);
            	addedPaths.remove(tp);
                if (!Switches.enabled) return;
            }
            owner.removeSelectionPath(tp);
        }
    }

    SelectionSynchronizer(GraphTree owner, AccessMarker marker) {
        this(owner);
    }
}
