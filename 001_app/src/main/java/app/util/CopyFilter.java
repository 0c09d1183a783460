package app.util;

import app.lookup.Edge;
import app.lookup.Model;
import app.lookup.Node;

/**
 * Makes the copies a copy operation puts into its target model.
 */
public interface CopyFilter {
    Node copyNode(Node node, Model target);

    /**
     * CopyOperation passes the end nodes it picked for the target model.
     */
    Edge copyEdge(Edge edge, Node source, Node target, Model into);

    /**
     * The copy already made of the node, or null.
     */
    Node mappedNode(Node node);
}
