package F.Y.F.N;

import org.w3c.dom.Node;

/**
 * DOM helpers for GraphML input.
 */
public final class L {
    private L() {
    }

    /**
     * The first child element with the given local name and namespace, or null.
     */
    public static Node F(Node parent, String localName, String namespace) {
        // Searches direct children only, never deeper descendants.
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            // namespace must not be null; a child with no namespace has a null URI and never
            // matches.
            if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(child.getLocalName())
                    && namespace.equals(child.getNamespaceURI()))
                return child;
        }
        return null;
    }
}
