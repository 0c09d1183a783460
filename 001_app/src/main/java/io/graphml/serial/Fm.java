package io.graphml.serial;

import org.w3c.dom.Node;

/**
 * Shown the children of a label element, it takes the element inside LabelModel as the model (index
 * 0) and the element inside ModelParameter as the parameter (index 1): their names go to names and
 * the elements to nodes.
 */
final class Fm implements F6.Visitor {
    private final LabelModelParameterParser parser;
    private final String[] names;
    private final Node[] nodes;

    Fm(LabelModelParameterParser parser, String[] names, Node[] nodes) {
        this.parser = parser;
        this.names = names;
        this.nodes = nodes;
    }

    public void visit(Node element) {
        String name = element.getLocalName();
        // Any other element is ignored; the index picks which slot of names and nodes is filled.
        int index = "LabelModel".equals(name) ? 0 : "ModelParameter".equals(name) ? 1 : -1;
        if (index < 0)
            return;
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                names[index] = child.getLocalName();
                nodes[index] = child;
                // Only the first element child counts; a second LabelModel or ModelParameter
                // overwrites the earlier slot.
                return;
            }
        }
    }
}
