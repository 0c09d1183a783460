package io.graphml.serial;

/**
 * The element serializer GraphMLHandler.createPortSerializer returns for the ports of an RP graph.
 * It holds its handler and has no code of its own.
 */
final class FN implements F.Y.F.N.N {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    FN(GraphMLHandler handler) {
        this.handler = handler;
    }
}
