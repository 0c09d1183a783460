package app.diagram;

import app.lookup.Edge;
import app.lookup.Model;
import app.lookup.Shape2;
import app.util.CopyFilter;

/**
 * Makes each copy through the mapper's filter and records the pair in the mapper.
 */
final class CopyCallback implements CopyFilter {
    private final CopyMapper mapper;

    CopyCallback(CopyMapper mapper) {
        this.mapper = mapper;
    }

    public Shape2 copyNode(Shape2 node, Model target) {
        Shape2 copy = mapper.copyFilter.copyNode(node, target);
        mapper.putShape(node, copy);
        return copy;
    }

    public Edge copyEdge(Edge edge, Shape2 source, Shape2 target, Model into) {
        Edge copy = mapper.copyFilter.copyEdge(edge, source, target, into);
        mapper.putLink(edge, copy);
        return copy;
    }

    /**
     * A node copied earlier by the same mapper is reused.
     */
    public Shape2 mappedNode(Shape2 node) {
        return mapper.forwardShape(node);
    }
}
