package io.graphml.serial;

/**
 * The element serializer GraphMLHandler.createEdgeSerializer returns for the edges of an RP graph.
 * It holds its handler and has no code of its own.
 */
final class FY implements F.Y.F.N.N {
    /**
     * Set once when constructed; nothing in this class replaces it.
     */
    private final GraphMLHandler handler;

    FY(GraphMLHandler handler) {
        this.handler = handler;
    }
}
