package app.diagram;

import app.lookup.Cursor;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.EdgeList;
import app.lookup.Model;
import app.lookup.NodeList;
import app.lookup.Node;
import app.util.CopyFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies edges or nodes of one model into another through the clipboard's mapper, so the
 * clipboard knows the copies afterwards. Copied edges get the given style.
 */
final class ElementCopier {
    private final GraphClipboard owner;
    private final CopyFilter filter;
    private final ShapeStyle style;

    ElementCopier(GraphClipboard owner, CopyFilter filter, ShapeStyle style) {
        this.owner = owner;
        this.filter = filter;
        this.style = style;
    }

    /**
     * Copies the edges (with their end nodes where needed); the edge copies go to copies when it
     * is not null.
     */
    void copy(Model graph, EdgeCursor edges, Model model, EdgeList copies) {
        // Drains the cursor; afterwards it stands past its last edge.
        List elements = new ArrayList();
        for (; edges.ok(); edges.next()) {
            elements.add(edges.edge());
        }
        // Only edge copies get the style and go into copies. Node copies made along with the edges
        // are skipped.
        for (Object made : run(graph, elements, model)) {
            if (made instanceof Edge) {
                ((Edge)made).style = style;
                if (copies != null) {
                    copies.add((Edge)made);
                }
            }
        }
    }

    /**
     * Every object the mapper makes here is cast to Node, so node copying must produce nodes only.
     */
    void copy(Model graph, Cursor nodes, Model model, NodeList copies) {
        List elements = new ArrayList();
        for (; nodes.ok(); nodes.next()) {
            elements.add(nodes.node());
        }
        for (Object made : run(graph, elements, model)) {
            if (copies != null) {
                copies.add((Node)made);
            }
        }
    }

    private List run(Model graph, List elements, Model model) {
        List made = new ArrayList();
        // The mapper is kept per source and target model, so later lookups on the clipboard find
        // these copies.
        owner.mapperFor(graph, filter, model).applyCopy(elements, made);
        return made;
    }
}
