package app.util;

import app.lookup.Edge;
import app.lookup.Model;
import app.lookup.Shape2;

/**
 * Makes the copies a copy operation puts into its target model.
 */
public interface CopyFilter {
    Shape2 copyNode(Shape2 node, Model target);

    Edge copyEdge(Edge edge, Shape2 source, Shape2 target, Model into);

    /**
     * The copy already made of the node, or null.
     */
    Shape2 mappedNode(Shape2 node);
}
