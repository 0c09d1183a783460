package io.graphml.serial;

import org.w3c.dom.Node;

/**
 * Sets its flag when it is shown the label model of a table column or row.
 */
final class R implements F6.Visitor {
    private final boolean[] found;

    R(boolean[] found) {
        this.found = found;
    }

    public void visit(Node element) {
        String name = element.getLocalName();
        if ("ColumnNodeLabelModel".equals(name) || "RowNodeLabelModel".equals(name))
            found[0] = true;
    }
}
