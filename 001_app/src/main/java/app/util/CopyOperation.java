package app.util;

import app.diagram.ShapeContainer;
import app.lookup.Edge;
import app.lookup.Model;
import app.lookup.Node;

import java.util.Collection;

/**
 * Copies nodes and edges from one model into another. The nodes are copied first; an edge's end
 * node is the node's copy, the node itself when it is already in the target, or else a new copy.
 */
public class CopyOperation {
    private final CopyFilter filter;

    public CopyOperation(CopyFilter filter) {
        this.filter = filter;
    }

    public void apply(ShapeContainer source, Collection elements, Collection copies, ShapeContainer target) {
        // The target must be a Model; any other ShapeContainer throws ClassCastException.
        Model into = (Model)target;
        // Two passes: all nodes are copied first, so edges can find their end copies through
        // mappedNode.
        for (Object element : elements) {
            if (element instanceof Node) {
                copies.add(filter.copyNode((Node)element, into));
            }
        }
        for (Object element : elements) {
            if (element instanceof Edge) {
                Edge edge = (Edge)element;
                // An end not among the elements gets a fresh copy, and that copy is not added to
                // copies.
                copies.add(filter.copyEdge(edge, endOf(edge.source(), into), endOf(edge.target(), into), into));
            }
        }
    }

    private Node endOf(Node node, Model into) {
        Node copy = filter.mappedNode(node);
        // A mapped copy that sits in another model is ignored.
        if (copy != null && copy.getGraph() == into) {
            return copy;
        }
        // An end already in the target is reused instead of copied.
        return node.getGraph() == into ? node : filter.copyNode(node, into);
    }
}
