package io.graphml.serial;

/**
 * The element serializer GraphMLHandler.createNodeSerializer returns for the nodes of an RP graph.
 * It holds its handler and has no code of its own.
 */
final class x implements F.Y.F.N.N {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    x(GraphMLHandler handler) {
        this.handler = handler;
    }
}
