package io.graphml.serial;

/**
 * The element serializer GraphMLHandler.createGraphSerializer returns for the graph element of
 * every graph. It holds its handler and has no code of its own.
 */
final class q implements F.Y.F.N.N {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    q(GraphMLHandler handler) {
        this.handler = handler;
    }
}
