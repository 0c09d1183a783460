package io.graphml.serial;

import org.w3c.dom.Node;

/**
 * One of the default object serializers of GraphMLHandler. Y walks the child elements of a DOM node.
 */
final class F6 implements Fw {
    /**
     * Is shown each child element in document order.
     */
    interface Visitor {
        void visit(Node element);
    }

    F6() {
    }

    static void Y(Node parent, Visitor visitor) {
        // Only direct children are visited, in order; text, comments and other non-element nodes
        // are skipped.
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE)
                visitor.visit(child);
        }
    }
}
