package app.diagram;

import app.lookup.Edge;
import app.lookup.Model;
import app.lookup.Node;
import app.util.CopyFilter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Clipboard of a diagram: copies elements between models with one filter and style, and keeps,
 * per source and target model, which copy stands for which original.
 */
final class GraphClipboard {
    /**
     * The key is the list [source, target]. List equality uses equals on the elements, and the
     * order of the pair matters.
     */
    private final Map<Object, CopyMapper> mappers = new HashMap<Object, CopyMapper>();
    private final ShapeStyle style;
    private final CopyFilter filter = new CopyFilter() {
        public Node copyNode(Node node, Model target) {
            // A copied node keeps the original's position.
            return target.createNode(node.x, node.y);
        }

        public Edge copyEdge(Edge edge, Node source, Node target, Model into) {
            Edge copy = into.createEdge(source, target);
            // The copy takes the original's points in the same order.
            copy.points.addAll(edge.points);
            return copy;
        }

        public Node mappedNode(Node node) {
            return null;
        }
    };

    GraphClipboard(ShapeStyle style) {
        this.style = style;
    }

    CopyMapper mapperFor(Model source, CopyFilter copyFilter, Model target) {
        Object key = Arrays.asList(source, target);
        CopyMapper mapper = mappers.get(key);
        // A mapper, once made, is reused for the same pair of models, even if a different filter
        // is passed later.
        if (mapper == null) {
            mapper = new CopyMapper(source, copyFilter, target);
            mappers.put(key, mapper);
        }
        return mapper;
    }

    /**
     * The model is not consulted: every model gets the clipboard's single filter, and styleFor
     * likewise returns its single style.
     */
    static CopyFilter copyFilterFor(GraphClipboard clipboard, Model model) {
        return clipboard.filter;
    }

    static ShapeStyle styleFor(GraphClipboard clipboard, Model model) {
        return clipboard.style;
    }

    /**
     * The copy made of the edge for the model; with no copy, the edge itself when it was taken
     * from that model, else null.
     */
    static Edge lookupEdge(GraphClipboard clipboard, Model graph, Edge edge, Model model) {
        CopyMapper mapper = clipboard.mappers.get(Arrays.asList(graph, model));
        Edge copy = mapper == null ? null : (Edge)mapper.forwardLink(edge);
        if (copy != null) {
            return copy;
        }
        return graph == model ? edge : null;
    }

    /**
     * The edge standing for the given one inside the model, or null.
     */
    static Edge mappedEdge(GraphClipboard clipboard, Model graph, Edge edge, Model model) {
        Edge found = lookupEdge(clipboard, graph, edge, model);
        // Keeps only a result that currently belongs to the model.
        return found != null && found.getGraph() == model ? found : null;
    }

    static Node lookupNode(GraphClipboard clipboard, Model graph, Node node, Model model) {
        CopyMapper mapper = clipboard.mappers.get(Arrays.asList(graph, model));
        Node copy = mapper == null ? null : mapper.forwardShape(node);
        if (copy != null) {
            return copy;
        }
        // Same rule as for edges: with no copy, a node from that same model stands for itself.
        return graph == model ? node : null;
    }

    static Node mappedNode(GraphClipboard clipboard, Model graph, Node node, Model model) {
        Node found = lookupNode(clipboard, graph, node, model);
        return found != null && found.getGraph() == model ? found : null;
    }
}
