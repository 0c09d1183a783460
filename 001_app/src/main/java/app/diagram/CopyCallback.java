package app.diagram;

import app.lookup.Edge;
import app.lookup.Model;
import app.lookup.Node;
import app.util.CopyFilter;

/**
 * Makes each copy through the mapper's filter and records the pair in the mapper.
 */
final class CopyCallback implements CopyFilter {
    private final CopyMapper mapper;

    CopyCallback(CopyMapper mapper) {
        this.mapper = mapper;
    }

    public Node copyNode(Node node, Model target) {
        Node copy = mapper.copyFilter.copyNode(node, target);
        // Records original to copy, so mappedNode reuses this copy for later edges.
        mapper.putShape(node, copy);
        return copy;
    }

    public Edge copyEdge(Edge edge, Node source, Node target, Model into) {
        Edge copy = mapper.copyFilter.copyEdge(edge, source, target, into);
        // Edge pairs are recorded in the mapper as well.
        mapper.putLink(edge, copy);
        return copy;
    }

    /**
     * A node copied earlier by the same mapper is reused.
     */
    public Node mappedNode(Node node) {
        // Returns the copy recorded by copyNode for this node.
        return mapper.forwardShape(node);
    }
}
